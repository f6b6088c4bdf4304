/*
 * Names one block by a block string and a block_id and lists the UnitRoomEntity entries under it.
 * RoomCodeEntity holds a list of these, so the data nests as picker, then block, then unit
 * entries.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 带房号选择器中的房号实体类
 */
public class RoomCodeSelectEntity implements Serializable,ParserEntity{
    private String block;
    private String block_id;
    List<UnitRoomEntity> unit;

    public String getBlock_id() {
        return block_id;
    }

    public void setBlock_id(String block_id) {
        this.block_id = block_id;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public List<UnitRoomEntity> getUnit() {
        return unit;
    }

    public void setUnit(List<UnitRoomEntity> unit) {
        this.unit = unit;
    }
}
