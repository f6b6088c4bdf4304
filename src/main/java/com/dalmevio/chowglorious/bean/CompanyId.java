/*
 * Maps the response that names the company a city belongs to.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;

/**
 * 城市所属公司：data.company_id
 */
public class CompanyId extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * company_id : 公司id
     */
    public static class DataBean {
        /**
         * An int here, while BrokerUserBean stores company_id as a String; an absent value reads
         * as 0.
         */
        private int company_id;

        public int getCompany_id() {
            return company_id;
        }

        public void setCompany_id(int company_id) {
            this.company_id = company_id;
        }
    }
}
