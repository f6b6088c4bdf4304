/*
 * Wraps a map from integer keys to SealInfo in a Serializable holder so it can travel as one
 * value.
 */
package com.garmetix.dzpdf.fitz.utils;

import com.garmetix.dzpdf.fitz.bean.SealInfo;

import java.io.Serializable;
import java.util.Map;

public class SerializableMap implements Serializable {
    private Map<Integer ,SealInfo> map;

    public Map<Integer ,SealInfo> getMap() {
        return map;
    }

    public void setMap(Map<Integer ,SealInfo> map) {
        this.map = map;
    }


}
