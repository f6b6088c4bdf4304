/*
 * Wraps a list of find-data entries under data. The getter returns that same list, which is null
 * until set.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 找房
 */
public class FindEntity implements Serializable, ParserEntity {
    List<FindDataEntity> data;

    public List<FindDataEntity> getData() {
        return data;
    }

    public void setData(List<FindDataEntity> data) {
        this.data = data;
    }
}
