/*
 * Response wrapper extending BaseBean that carries a String payload in data and a VersionBean of
 * three String values: community, config and department. All of them are set and read only through
 * plain accessors.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;

public class InterestingDataBean extends BaseBean {

    private String data;

    private VersionBean version;


    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public VersionBean getVersion() {
        return version;
    }

    public void setVersion(VersionBean version) {
        this.version = version;
    }





    /**
     * Same three String fields as InterestingSavedDataBean.VersionBean, but a separate class, so
     * an instance of one cannot be assigned to the other.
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
