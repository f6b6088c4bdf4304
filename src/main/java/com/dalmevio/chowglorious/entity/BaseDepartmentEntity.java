/*
 * Holds a department name, a category and a department_id as strings; the constructor takes them
 * in that order and stores each one as given.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 部门（名称、类别、编号）
 */
public class BaseDepartmentEntity implements Serializable {
    private String department;
    private String category;
    private String department_id;

    public BaseDepartmentEntity(String department, String category, String department_id) {
        this.department = department;
        this.category = category;
        this.department_id = department_id;
    }
}
