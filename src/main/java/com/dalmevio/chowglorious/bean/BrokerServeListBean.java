/*
 * Holds a broker's deal list as a list of entries, each describing one client report with client,
 * community, broker and steward details, status and visit fields, and timestamps kept as boxed
 * longs. Entries implement Serializable and all their fields are String or Long, so Java's default
 * serialized form covers every field. No method computes or validates anything; accessors store
 * and return values as given.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 经纪人成交列表类
 */
public class BrokerServeListBean extends BaseBean {

    /**
     * Null until set; getData returns this same list, not a copy, so callers check for null and
     * know their edits change the bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable. No serialVersionUID is declared, so the runtime derives one
     * from the class shape, and adding, removing or retyping a field makes earlier serialized
     * entries fail to read with InvalidClassException.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String company_id;
        private String client_name;
        private String client_phone;
        private String community_id;
        private String community_name;
        private String broker_type;
        private String broker_username;
        private String broker_id;
        private String steward_id;
        private String steward_name;
        /**
         * Status is free text here; no fixed set of values is checked, so comparisons belong to
         * callers.
         */
        private String report_status;
        /**
         * This and the other time fields except create_time start as null, so unboxing an unset
         * one, for example into a long, throws NullPointerException.
         */
        private Long lead_time;
        private String visit_way;
        /**
         * The visit count is a string; counting or comparing needs Integer.parseInt, which throws
         * on null or blank input.
         */
        private String visit_num;
        private Long visit_time;
        private Long purchase_time;
        /**
         * The only time field with a default: an unset create_time reads 0L, while every other
         * Long field here reads null.
         */
        private Long create_time = 0l;
        private Long update_time;
        private String note;
        private String if_deleted;
        private String broker_phone;
        private String deal_code;
        /**
         * Declared last among the strings, but its accessors come first in the class; member order
         * does not change behavior.
         */
        private String steward_phone;
        private Long change_sign_time;
        private Long kickback_time;

        /**
         * Every accessor pair here stores and returns the value untouched, with no null check or
         * trimming.
         */
        public String getSteward_phone() {
            return steward_phone;
        }

        public void setSteward_phone(String steward_phone) {
            this.steward_phone = steward_phone;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public String getClient_name() {
            return client_name;
        }

        public void setClient_name(String client_name) {
            this.client_name = client_name;
        }

        public String getClient_phone() {
            return client_phone;
        }

        public void setClient_phone(String client_phone) {
            this.client_phone = client_phone;
        }

        public String getCommunity_id() {
            return community_id;
        }

        public void setCommunity_id(String community_id) {
            this.community_id = community_id;
        }

        public String getCommunity_name() {
            return community_name;
        }

        public void setCommunity_name(String community_name) {
            this.community_name = community_name;
        }

        public String getBroker_type() {
            return broker_type;
        }

        public void setBroker_type(String broker_type) {
            this.broker_type = broker_type;
        }

        public String getBroker_username() {
            return broker_username;
        }

        public void setBroker_username(String broker_username) {
            this.broker_username = broker_username;
        }

        public String getSteward_id() {
            return steward_id;
        }

        public void setSteward_id(String steward_id) {
            this.steward_id = steward_id;
        }

        public String getReport_status() {
            return report_status;
        }

        public void setReport_status(String report_status) {
            this.report_status = report_status;
        }

        public Long getLead_time() {
            return lead_time;
        }

        public void setLead_time(Long lead_time) {
            this.lead_time = lead_time;
        }

        public String getVisit_way() {
            return visit_way;
        }

        public void setVisit_way(String visit_way) {
            this.visit_way = visit_way;
        }

        public String getVisit_num() {
            return visit_num;
        }

        public void setVisit_num(String visit_num) {
            this.visit_num = visit_num;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getIf_deleted() {
            return if_deleted;
        }

        public void setIf_deleted(String if_deleted) {
            this.if_deleted = if_deleted;
        }

        /**
         * Returns 0L for a fresh entry because of the field default, unless setCreate_time was
         * later given null.
         */
        public Long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(Long create_time) {
            this.create_time = create_time;
        }

        public Long getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(Long update_time) {
            this.update_time = update_time;
        }

        public String getBroker_id() {
            return broker_id;
        }

        public void setBroker_id(String broker_id) {
            this.broker_id = broker_id;
        }


        public String getSteward_name() {
            return steward_name;
        }

        public void setSteward_name(String steward_name) {
            this.steward_name = steward_name;
        }

        public String getDeal_code() {
            return deal_code;
        }

        public void setDeal_code(String deal_code) {
            this.deal_code = deal_code;
        }

        public String getBroker_phone() {
            return broker_phone;
        }

        public void setBroker_phone(String broker_phone) {
            this.broker_phone = broker_phone;
        }

        /**
         * Visit and purchase times are Long and may be null, unlike create_time.
         */
        public Long getVisit_time() {
            return visit_time;
        }

        public void setVisit_time(Long visit_time) {
            this.visit_time = visit_time;
        }

        public Long getPurchase_time() {
            return purchase_time;
        }

        public void setPurchase_time(Long purchase_time) {
            this.purchase_time = purchase_time;
        }

        /**
         * Like the other Long times apart from create_time, this has no default and stays null
         * until set.
         */
        public Long getChange_sign_time() {
            return change_sign_time;
        }

        public void setChange_sign_time(Long change_sign_time) {
            this.change_sign_time = change_sign_time;
        }

        /**
         * Null until set, unlike the kickback time in the commission entries, which defaults to
         * 0L.
         */
        public Long getKickback_time() {
            return kickback_time;
        }

        public void setKickback_time(Long kickback_time) {
            this.kickback_time = kickback_time;
        }
    }
}
