/*
 * Describes one report row by background and font color strings, a department name and the list of
 * ReportRowsUserEntity entries it contains.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 报表行数据的实体类
 */
public class ReportRowsEntity implements Serializable{
    private String back_ground;
    private String font_color;
    private String department;
    /**
     * This list is package-private and held by reference. The setter stores the given list as is,
     * so a null list stays null.
     */
    List<ReportRowsUserEntity> users;

    public String getBack_ground() {
        return back_ground;
    }

    public void setBack_ground(String back_ground) {
        this.back_ground = back_ground;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public List<ReportRowsUserEntity> getUsers() {
        return users;
    }

    public void setUsers(List<ReportRowsUserEntity> users) {
        this.users = users;
    }
}
