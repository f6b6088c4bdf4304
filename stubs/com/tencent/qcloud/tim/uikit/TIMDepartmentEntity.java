// Stand-in for a bean of the app's forked TUIKit module (not in the tree): a department of the department list.
package com.tencent.qcloud.tim.uikit;

import java.io.Serializable;

public class TIMDepartmentEntity implements Serializable {
    private String id;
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
