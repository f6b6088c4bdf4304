/*
 * Holds one unit by its display name unit and its unit_id, together with a room_code string; all
 * three are plain getters and setters.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 楼栋的一个单元及其房号
 */
public class UnitRoomEntity implements Serializable {
    private String unit;
    /**
     * unit and unit_id are separate strings, so nothing here keeps them in step when only one is
     * changed.
     */
    private String unit_id;
    private String room_code;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getRoom_code() {
        return room_code;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }
}
