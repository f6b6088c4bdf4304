/*
 * Carries the filter and paging values for a contract query as plain fields with getters and
 * setters. Nothing in it combines, checks or converts values, so whatever a caller sets is what is
 * read back. A new instance already holds page 1, page_size 20, is_c true and a non-null tel.
 * Every other int reads as 0 and every other String as null until it is set.
 */
package com.dalmevio.chowglorious.bean;

public class ContractHttpBean {
    private int business_type;
    private String client_name;
    private int company_id;
    private String contract_status;
    private int contract_type;
    private String deal_type;
    /**
     * dept_id is a String here, but ContractSuppAppBean.DataBean holds dept_id as an int, so
     * copying a value between the two needs an explicit conversion such as String.valueOf.
     */
    private String dept_id;
    /**
     * end_time and start_time are int, unlike the long date fields in
     * ContractSuppAppBean.DataBean, and nothing here checks that start_time is not after end_time.
     */
    private int end_time;
    private String erp_complete_code;
    private String house_code;
    /**
     * Starts true, so a caller must call setIs_c(false) to clear it; the getter is named isIs_c
     * after the boolean accessor pattern.
     */
    private boolean is_c=true;
    private String owner_name;
    /**
     * Paging starts at page 1 with page_size 20; setPage and setPage_size accept any int,
     * including zero or negative values.
     */
    private int page=1;
    private int page_size=20;
    private String purpose;
    private int start_time;
    private String tel="13800000000";
    private int user_id;

    public int getBusiness_type() {
        return this.business_type;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public String getClient_name() {
        return this.client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public int getCompany_id() {
        return this.company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public String getContract_status() {
        return this.contract_status;
    }

    public void setContract_status(String contract_status) {
        this.contract_status = contract_status;
    }

    public int getContract_type() {
        return this.contract_type;
    }

    public void setContract_type(int contract_type) {
        this.contract_type = contract_type;
    }

    public String getDeal_type() {
        return this.deal_type;
    }

    public void setDeal_type(String deal_type) {
        this.deal_type = deal_type;
    }

    public String getDept_id() {
        return this.dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public int getEnd_time() {
        return this.end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public String getErp_complete_code() {
        return this.erp_complete_code;
    }

    public void setErp_complete_code(String erp_complete_code) {
        this.erp_complete_code = erp_complete_code;
    }

    public String getHouse_code() {
        return this.house_code;
    }

    public void setHouse_code(String house_code) {
        this.house_code = house_code;
    }

    public boolean isIs_c() {
        return this.is_c;
    }

    public void setIs_c(boolean is_c) {
        this.is_c = is_c;
    }

    public String getOwner_name() {
        return this.owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public int getPage() {
        return this.page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage_size() {
        return this.page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public String getPurpose() {
        return this.purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public int getStart_time() {
        return this.start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public String getTel() {
        return this.tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getUser_id() {
        return this.user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
