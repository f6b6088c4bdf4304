/*
 * Groups a report's action with its header cells, column entries and row entries, each kept as its
 * own list. Nothing here checks that the lists agree in length.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 报表的数据实体类
 */
public class ReportDataEntity implements Serializable{
    /**
     * This field is package-private, like the three lists, so same-package code can assign them
     * directly without the setters.
     */
    ActionEntity action;
    List<ReportDataTitleEntity> title;// 表头数据
    List<ReportDataColsEntity> cols;// 列数据
    List<ReportRowsEntity> rows;// 行数据

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }

    public List<ReportDataTitleEntity> getTitle() {
        return title;
    }

    public void setTitle(List<ReportDataTitleEntity> title) {
        this.title = title;
    }

    public List<ReportDataColsEntity> getCols() {
        return cols;
    }

    public void setCols(List<ReportDataColsEntity> cols) {
        this.cols = cols;
    }

    public List<ReportRowsEntity> getRows() {
        return rows;
    }

    public void setRows(List<ReportRowsEntity> rows) {
        this.rows = rows;
    }
}
