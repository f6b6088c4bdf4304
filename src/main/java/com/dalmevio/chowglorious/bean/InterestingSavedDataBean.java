/*
 * Response wrapper extending BaseBean with a nested DataBean holding a numeric document id and
 * three house tag Strings, plus a VersionBean of three Strings. Each nested object is reached
 * through its getter and is null until its setter runs.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;

public class InterestingSavedDataBean extends BaseBean {


    private DataBean data;

    private VersionBean version;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public VersionBean getVersion() {
        return version;
    }

    public void setVersion(VersionBean version) {
        this.version = version;
    }

    /**
     * Holds one int and three Strings; a fresh instance reads document_id as 0 and each tag field
     * as null.
     */
    public static class DataBean {
        /**
         * Primitive int, so a missing id and an id of zero both read as 0.
         */
        private int document_id;
        private String house_tag_type;
        private String house_tag_name;
        private String house_tag_room;

        /**
         * The house_tag_room accessors come before the document_id ones, but order has no effect.
         */
        public String getHouse_tag_room() {
            return house_tag_room;
        }

        public void setHouse_tag_room(String house_tag_room) {
            this.house_tag_room = house_tag_room;
        }

        public int getDocument_id() {
            return document_id;
        }

        public void setDocument_id(int document_id) {
            this.document_id = document_id;
        }

        public String getHouse_tag_type() {
            return house_tag_type;
        }

        public void setHouse_tag_type(String house_tag_type) {
            this.house_tag_type = house_tag_type;
        }

        public String getHouse_tag_name() {
            return house_tag_name;
        }

        public void setHouse_tag_name(String house_tag_name) {
            this.house_tag_name = house_tag_name;
        }
    }

    /**
     * Duplicate of InterestingDataBean.VersionBean's fields as a separate type; values must be
     * copied field by field to move between them.
     */
    public static class VersionBean {
        private String community;
        private String config;
        private String department;

        public String getCommunity() {
            return community;
        }

        public void setCommunity(String community) {
            this.community = community;
        }

        public String getConfig() {
            return config;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }
    }
}
