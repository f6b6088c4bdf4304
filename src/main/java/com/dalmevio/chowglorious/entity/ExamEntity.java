/*
 * Groups a time value, a list of exam data entries and an action, each zero or null until set. The
 * action field is declared below its accessors, which changes nothing at runtime.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * questionnaire
 */
public class ExamEntity implements Serializable {
    /**
     * time is a plain int, and no unit for it is fixed by this code.
     */
    private int time;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    private List<ExamDataEntity> data;

    public List<ExamDataEntity> getData() {
        return data;
    }

    public void setData(List<ExamDataEntity> data) {
        this.data = data;
    }

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }

    private ActionEntity action;
}
