/*
 * Stores the settings of a top navigation bar: a title and a hideTitle flag, a limit_back flag and
 * a back action, a single right button and a list of them, main and background colors, a
 * hidden_line flag and a remind action. Every member is a plain getter or setter except toString,
 * which builds a readable summary from part of this state.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 头部导航实体类
 */
public class NavigationEntity implements Serializable,ParserEntity{
    private String title;
    private boolean limit_back;
    /**
     * rightBtn and rightBtnArray are stored independently, so setting one does not change the
     * other.
     */
    private RightBtnEntity rightBtn;
    private String main_color;
    private boolean hidden_line;
    private String background_color;
    private ActionEntity back_action;
    private ActionEntity remindAction;
    private boolean hideTitle;
    /**
     * This field is declared as ArrayList rather than List, so callers must pass that concrete
     * class or a subclass of it.
     */
    private ArrayList<RightBtnEntity> rightBtnArray;

    public ArrayList<RightBtnEntity> getRightBtnArray() {
        return rightBtnArray;
    }

    public void setRightBtnArray(ArrayList<RightBtnEntity> rightBtnArray) {
        this.rightBtnArray = rightBtnArray;
    }

    public ActionEntity getRemindAction() {
        return remindAction;
    }

    public void setRemindAction(ActionEntity remindAction) {
        this.remindAction = remindAction;
    }

    public boolean isHideTitle() {
        return hideTitle;
    }

    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }

    public String getMain_color() {
        return main_color;
    }

    public void setMain_color(String main_color) {
        this.main_color = main_color;
    }

    public boolean isHidden_line() {
        return hidden_line;
    }

    public void setHidden_line(boolean hidden_line) {
        this.hidden_line = hidden_line;
    }

    public ActionEntity getBack_action() {
        return back_action;
    }

    public void setBack_action(ActionEntity back_action) {
        this.back_action = back_action;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public boolean isLimit_back() {
        return limit_back;
    }

    public void setLimit_back(boolean limit_back) {
        this.limit_back = limit_back;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public RightBtnEntity getRightBtn() {
        return rightBtn;
    }

    public void setRightBtn(RightBtnEntity rightBtn) {
        this.rightBtn = rightBtn;
    }

    @Override
    public String toString() {
        // Only title, limit_back, rightBtn, background_color and back_action appear in the text.
        // main_color, hidden_line, remindAction, hideTitle and rightBtnArray are left out, and
        // null references print as null.
        return "NavigationEntity{" +
                "title='" + title + '\'' +
                ", limit_back=" + limit_back +
                ", rightBtn=" + rightBtn +
                ", background_color='" + background_color + '\'' +
                ", back_action=" + back_action +
                '}';
    }
}
