/*
 * Carries one entrusted listing: contact details, status and place, the current price, area and
 * room values, min and max bounds for those three, and three actions for the avatar, edit and
 * detail targets. Every field is private with a matching getter and setter that only store and
 * return the value, so nothing is parsed, trimmed or checked here.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 委托列表的一项
 */
public class EntrustListEntity implements Serializable {
    /**
     * The identifier is kept as a string; this class does not enforce uniqueness.
     */
    private String id;
    private String title;
    private String name;
    private String tel;
    private String avatar;
    private String time;
    private String status;
    private String community;
    private String address;
    /**
     * Price, area and room are strings, so any arithmetic or comparison needs parsing first, with
     * null and non-numeric text handled by the caller.
     */
    private String price;
    private String area;
    private String room;
    /**
     * ting is the only numeric count here; as an int it reads as 0 when never set, which cannot be
     * told apart from a real 0.
     */
    private int ting;
    /**
     * Each min and max pair is stored as two independent strings; any ordering between them is up
     * to whoever sets them, so a range must be validated where it is built or used.
     */
    private String priceMin;
    private String priceMax;
    private String areaMin;
    private String areaMax;
    private String roomMin;
    private String roomMax;
    /**
     * Three separate actions, one per target; any of them is null if its setter was never called.
     */
    private ActionEntity avatarAction;
    private ActionEntity editAction;
    private ActionEntity detailAction;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public int getTing() {
        return ting;
    }

    public void setTing(int ting) {
        this.ting = ting;
    }

    public String getPriceMin() {
        return priceMin;
    }

    public void setPriceMin(String priceMin) {
        this.priceMin = priceMin;
    }

    public String getPriceMax() {
        return priceMax;
    }

    public void setPriceMax(String priceMax) {
        this.priceMax = priceMax;
    }

    public String getAreaMin() {
        return areaMin;
    }

    public void setAreaMin(String areaMin) {
        this.areaMin = areaMin;
    }

    public String getAreaMax() {
        return areaMax;
    }

    public void setAreaMax(String areaMax) {
        this.areaMax = areaMax;
    }

    public String getRoomMin() {
        return roomMin;
    }

    public void setRoomMin(String roomMin) {
        this.roomMin = roomMin;
    }

    public String getRoomMax() {
        return roomMax;
    }

    public void setRoomMax(String roomMax) {
        this.roomMax = roomMax;
    }

    public ActionEntity getAvatarAction() {
        return avatarAction;
    }

    public void setAvatarAction(ActionEntity avatarAction) {
        this.avatarAction = avatarAction;
    }

    public ActionEntity getEditAction() {
        return editAction;
    }

    public void setEditAction(ActionEntity editAction) {
        this.editAction = editAction;
    }

    public ActionEntity getDetailAction() {
        return detailAction;
    }

    public void setDetailAction(ActionEntity detailAction) {
        this.detailAction = detailAction;
    }
}
