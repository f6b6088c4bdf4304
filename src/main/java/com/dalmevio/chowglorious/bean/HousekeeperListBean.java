/*
 * Paged list of community housekeepers: page and count sit beside DataBean rows. Each row holds a
 * person's id, avatar, username, role, department, contact fields and activity counts, all as
 * strings.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;
import java.util.List;

/**
 * 小区管家列表
 */
public class HousekeeperListBean extends BaseBean {
    /**
     * Primitive ints that read 0 when a reply leaves them out.
     */
    private int page;
    private int count;
    /**
     * Starts null, so a reply without data gives a null list, not an empty one.
     */
    private List<DataBean> data;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every field is a String, including the three counts; nothing is parsed or validated when the
     * row is filled.
     */
    public static class DataBean {
        private String id;
        private String avatar;
        private String username;
        /**
         * role_name and dept_name are kept beside department as separate values; none of the three
         * is derived from another here.
         */
        private String role_name;
        private String dept_name;
        private String department;
        private String visit;
        /**
         * tel and im are copied as sent; code that builds a call or chat from them must handle
         * null when a reply omits either.
         */
        private String tel;
        private String im;
        /**
         * Counts arrive as strings, so adding or comparing them needs Integer.parseInt, which
         * throws on null or non-numeric text. followvisit_30_count is a separate value, not
         * derived from followvisit_count.
         */
        private String followvisit_count;
        private String housedeal_count;
        private String followvisit_30_count;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getRole_name() {
            return role_name;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public String getDept_name() {
            return dept_name;
        }

        public void setDept_name(String dept_name) {
            this.dept_name = dept_name;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getVisit() {
            return visit;
        }

        public void setVisit(String visit) {
            this.visit = visit;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getIm() {
            return im;
        }

        public void setIm(String im) {
            this.im = im;
        }

        public String getFollowvisit_count() {
            return followvisit_count;
        }

        public void setFollowvisit_count(String followvisit_count) {
            this.followvisit_count = followvisit_count;
        }

        public String getHousedeal_count() {
            return housedeal_count;
        }

        public void setHousedeal_count(String housedeal_count) {
            this.housedeal_count = housedeal_count;
        }

        public String getFollowvisit_30_count() {
            return followvisit_30_count;
        }

        public void setFollowvisit_30_count(String followvisit_30_count) {
            this.followvisit_30_count = followvisit_30_count;
        }

    }
}
