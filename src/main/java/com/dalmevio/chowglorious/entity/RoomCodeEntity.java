/*
 * Holds the list of RoomCodeSelectEntity entries for a picker and a choose flag that is false
 * until set.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 带房号选择器的实体类
 */
public class RoomCodeEntity  implements Serializable,ParserEntity{
    /**
     * This field is package-private, so same-package code may read it without calling getSelect().
     */
    List<RoomCodeSelectEntity> select;
    private boolean choose;

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public List<RoomCodeSelectEntity> getSelect() {
        return select;
    }

    public void setSelect(List<RoomCodeSelectEntity> select) {
        this.select = select;
    }
}
