/*
 * Holds titled groups of room data along with two actions, stored as telAction and imAction. The
 * accessors store and return references unchanged.
 */
package com.dalmevio.chowglorious.entity;

import java.util.ArrayList;

public class HouseListEntity {
    private ArrayList<HouseData> house;
    private ActionEntity telAction;
    private ActionEntity imAction;

    public ArrayList<HouseData> getHouse() {
        return house;
    }

    public void setHouse(ArrayList<HouseData> house) {
        this.house = house;
    }

    public ActionEntity getTelAction() {
        return telAction;
    }

    public void setTelAction(ActionEntity telAction) {
        this.telAction = telAction;
    }

    public ActionEntity getImAction() {
        return imAction;
    }

    public void setImAction(ActionEntity imAction) {
        this.imAction = imAction;
    }

    /**
     * HouseData is a non-static inner class, so each instance holds a reference to an enclosing
     * HouseListEntity. It must be created through one, as outer.new HouseData().
     */
    public class HouseData {
        private String title;
        private ArrayList<RoomDataEntity> houses;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ArrayList<RoomDataEntity> getHouses() {
            return houses;
        }

        public void setHouses(ArrayList<RoomDataEntity> houses) {
            this.houses = houses;
        }
    }
}
