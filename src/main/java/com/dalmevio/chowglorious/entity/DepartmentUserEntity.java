/*
 * Bundles a department list, a department_start string and a user list. Each list is stored and
 * returned by reference, so changes made through a getter's result show up in this entity.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 部门和人员列表（与 TIMDepartmentUserEntity 同一份 JSON）
 */
public class DepartmentUserEntity implements Serializable {
    /**
     * Shares no state with user, so the class does not enforce any link between users and
     * departments.
     */
    private List<DepartmentEntity> department;
    /**
     * Kept as a plain string, separate from the department list, and not checked against any
     * DepartmentEntity id.
     */
    private String department_start;
    private List<UserEntity> user;

    public List<DepartmentEntity> getDepartment() {
        return department;
    }

    public void setDepartment(List<DepartmentEntity> department) {
        this.department = department;
    }

    public String getDepartment_start() {
        return department_start;
    }

    public void setDepartment_start(String department_start) {
        this.department_start = department_start;
    }

    public List<UserEntity> getUser() {
        return user;
    }

    public void setUser(List<UserEntity> user) {
        this.user = user;
    }
}
