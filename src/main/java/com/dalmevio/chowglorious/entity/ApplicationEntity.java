/*
 * Groups a list of MenuEntity items under one title. getMenu returns the stored list itself, so
 * edits made through it change this group.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 应用分组：标题和菜单
 */
public class ApplicationEntity implements Serializable {
    private String title;
    private List<MenuEntity> menu;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MenuEntity> getMenu() {
        return menu;
    }

    public void setMenu(List<MenuEntity> menu) {
        this.menu = menu;
    }
}
