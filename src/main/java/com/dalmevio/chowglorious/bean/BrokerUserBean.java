/*
 * Plain holder for the broker profile that stores every value as a String, ids and money amounts
 * included. It doesn't extend BaseBean, so it carries no response code.
 */
package com.dalmevio.chowglorious.bean;

/**
 * 经纪人信息，由access token（Base64的JSON）解出
 */
public class BrokerUserBean {
    /**
     * id and company_id are strings here, while CompanyId maps company_id as an int.
     */
    private String id;
    private String company_id;
    private String steward_name;
    private String steward_phone;
    private String top_level_user_id;
    private String top_level_user_mobile;
    /**
     * The commission amounts stay as strings; callers must parse them before doing arithmetic.
     */
    private String commission_earnings_money;
    private String commission_withdraw_money;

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

    public String getSteward_name() {
        return steward_name;
    }

    public void setSteward_name(String steward_name) {
        this.steward_name = steward_name;
    }

    public String getSteward_phone() {
        return steward_phone;
    }

    public void setSteward_phone(String steward_phone) {
        this.steward_phone = steward_phone;
    }

    public String getTop_level_user_id() {
        return top_level_user_id;
    }

    public void setTop_level_user_id(String top_level_user_id) {
        this.top_level_user_id = top_level_user_id;
    }

    public String getTop_level_user_mobile() {
        return top_level_user_mobile;
    }

    public void setTop_level_user_mobile(String top_level_user_mobile) {
        this.top_level_user_mobile = top_level_user_mobile;
    }

    public String getCommission_earnings_money() {
        return commission_earnings_money;
    }

    public void setCommission_earnings_money(String commission_earnings_money) {
        this.commission_earnings_money = commission_earnings_money;
    }

    public String getCommission_withdraw_money() {
        return commission_withdraw_money;
    }

    public void setCommission_withdraw_money(String commission_withdraw_money) {
        this.commission_withdraw_money = commission_withdraw_money;
    }

}
