/*
 * Groups the desk's search entries, menu items, im list and two separate ActionEntity values, each
 * stored by its own setter.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 工作台
 */
public class DeskTopEntity implements Serializable {
    /**
     * Lists are kept by reference, not copied, so later changes to the caller's list show up here.
     */
    private List<DeskSearchEntity> search;
    private List<DeskMenuEntity> menu;
    /**
     * sign_action and ad_action are independent fields, so setting one leaves the other unchanged.
     */
    private ActionEntity sign_action;
    private ActionEntity ad_action;
    private List<IMEntity> im;

    public void setSearch(List<DeskSearchEntity> search) {
        this.search = search;
    }

    public void setMenu(List<DeskMenuEntity> menu) {
        this.menu = menu;
    }

    public void setSign_action(ActionEntity sign_action) {
        this.sign_action = sign_action;
    }

    public void setAd_action(ActionEntity ad_action) {
        this.ad_action = ad_action;
    }

    public void setIm(List<IMEntity> im) {
        this.im = im;
    }
}
