/*
 * Wraps a list of detail entries under data as a Serializable ParserEntity. The list is null until
 * set.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

public class ListDataEntity implements Serializable,ParserEntity{
    List<ListDataDetailEntity> data;

    public List<ListDataDetailEntity> getData() {
        return data;
    }

    public void setData(List<ListDataDetailEntity> data) {
        this.data = data;
    }
}
