/*
 * Serializable holder pairing a list of department entries with a list of user entries, plus a
 * department_start string; each getter and setter reads or replaces its field directly, and lists
 * are stored as passed.
 */
package com.tencent.qcloud.tim.uikit;

import java.io.Serializable;
import java.util.List;

public class TIMDepartmentUserEntity implements Serializable {


    List<TIMDepartmentEntity> department;
    private String department_start;

    List<TIMUserEntity> user;
    public List<TIMDepartmentEntity> getDepartment() {
        return department;
    }

    public void setDepartment(List<TIMDepartmentEntity> department) {
        this.department = department;
    }

    public String getDepartment_start() {
        return department_start;
    }

    public void setDepartment_start(String department_start) {
        this.department_start = department_start;
    }

    public List<TIMUserEntity> getUser() {
        return user;
    }

    public void setUser(List<TIMUserEntity> user) {
        this.user = user;
    }
}
