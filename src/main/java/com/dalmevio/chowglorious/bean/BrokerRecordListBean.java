/*
 * Holds a broker's withdrawal records as a list of entries. Each entry keeps the withdrawn amount
 * as a boxed float and every other field as a string, including ids, account and bank details,
 * identity-card data, status and times. The outer bean only wraps the list, and the entries only
 * store and return values, with no parsing, validation or formatting.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;

import java.util.List;

/**
 * *经纪人提现记录列表
 */
public class BrokerRecordListBean extends BaseBean {


    /**
     * Null until set, so check it before iterating; getData returns this same list reference, so
     * edits through it reach the bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so entries can be created without an outer list bean; one instance is
     * one withdrawal record, and each field has exactly one getter and one setter.
     */
    public static class DataBean {

        private String id;
        private String company_id;
        /**
         * Starts at 0f, so an unset amount reads 0.0 instead of null, though the setter can still
         * store null and unboxing would then throw. A float keeps about seven significant digits:
         * 12345678.9 is stored as 12345679.0, so large amounts lose their fraction.
         */
        private Float withdraw_money = 0f;
        private String withdraw_account;
        private String bank_branch;
        /**
         * The identity-card number and both card image fields are plain strings, returned exactly
         * as they were set.
         */
        private String id_card_no;
        private String broker_username;
        /**
         * broker_type, broker_phone and broker_id are declared here, but their accessors sit at
         * the end of the class; member order has no effect on behavior.
         */
        private String broker_type;
        private String steward_id;
        private String steward_name;
        private String broker_phone;
        private String broker_id;
        /**
         * Times in this bean are strings, unlike the long timestamps in the deal-list entries, so
         * callers must parse them before comparing or doing date arithmetic.
         */
        private String apply_time;
        private String id_card_img_front;
        private String id_card_img_verso;
        /**
         * Any string is accepted; the set of valid statuses is not enforced here, so callers
         * compare it with equals and handle null first.
         */
        private String withdraw_status;
        private String withdraw_approve_time;
        private String note;
        /**
         * A flag held as text, compared by callers as a string; a null value must be checked
         * before calling equals on it.
         */
        private String if_deleted;
        private String create_time;
        private String update_time;
        private String real_name;
        private String open_bank;
        /**
         * Each getter returns the stored value unchanged, or null if it was never set.
         */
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

        public Float getWithdraw_money() {
            return withdraw_money;
        }

        public void setWithdraw_money(Float withdraw_money) {
            this.withdraw_money = withdraw_money;
        }

        public String getWithdraw_account() {
            return withdraw_account;
        }

        public void setWithdraw_account(String withdraw_account) {
            this.withdraw_account = withdraw_account;
        }

        public String getBank_branch() {
            return bank_branch;
        }

        public void setBank_branch(String bank_branch) {
            this.bank_branch = bank_branch;
        }

        public String getId_card_no() {
            return id_card_no;
        }

        public void setId_card_no(String id_card_no) {
            this.id_card_no = id_card_no;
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

        public String getSteward_name() {
            return steward_name;
        }

        public void setSteward_name(String steward_name) {
            this.steward_name = steward_name;
        }

        public String getApply_time() {
            return apply_time;
        }

        public void setApply_time(String apply_time) {
            this.apply_time = apply_time;
        }

        public String getId_card_img_front() {
            return id_card_img_front;
        }

        public void setId_card_img_front(String id_card_img_front) {
            this.id_card_img_front = id_card_img_front;
        }

        public String getId_card_img_verso() {
            return id_card_img_verso;
        }

        public void setId_card_img_verso(String id_card_img_verso) {
            this.id_card_img_verso = id_card_img_verso;
        }

        public String getWithdraw_status() {
            return withdraw_status;
        }

        public void setWithdraw_status(String withdraw_status) {
            this.withdraw_status = withdraw_status;
        }

        public String getWithdraw_approve_time() {
            return withdraw_approve_time;
        }

        public void setWithdraw_approve_time(String withdraw_approve_time) {
            this.withdraw_approve_time = withdraw_approve_time;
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

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }


        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getOpen_bank() {
            return open_bank;
        }

        public void setOpen_bank(String open_bank) {
            this.open_bank = open_bank;
        }

        /**
         * Accessors for the broker fields declared earlier; like the rest, they do no conversion.
         */
        public String getBroker_phone() {
            return broker_phone;
        }

        public void setBroker_phone(String broker_phone) {
            this.broker_phone = broker_phone;
        }

        public String getBroker_id() {
            return broker_id;
        }

        public void setBroker_id(String broker_id) {
            this.broker_id = broker_id;
        }

        public String getBroker_type() {
            return broker_type;
        }

        public void setBroker_type(String broker_type) {
            this.broker_type = broker_type;
        }
    }
}
