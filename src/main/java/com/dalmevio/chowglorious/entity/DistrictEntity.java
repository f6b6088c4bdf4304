/*
 * Wraps a list of area entries under data as a Serializable ParserEntity. The list is null until
 * set.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 找房商圈的Entity
 */
public class DistrictEntity implements Serializable, ParserEntity {
    List<AreaEntity> data;

    public List<AreaEntity> getData() {
        return data;
    }

    public void setData(List<AreaEntity> data) {
        this.data = data;
    }
}
