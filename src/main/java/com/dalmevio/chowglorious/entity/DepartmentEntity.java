/*
 * Represents one department node as id, pid and department strings. A node points to its parent
 * only through pid holding another node's id. Nothing here checks that the parent exists or that
 * the links form no cycle.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 部门树的一个节点
 */
public class DepartmentEntity implements Serializable {
    private String id;
    /**
     * Can be null or any string. This class does not interpret it or look it up.
     */
    private String pid;
    private String department;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }
}
