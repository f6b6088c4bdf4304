/*
 * Holds a broker's commission list as a list of entries. Each entry carries a deal id, earned and
 * withdrawn commission amounts as text, an agreement code and a kickback time kept as a boxed
 * long; callers read the list through getData and each entry through its plain accessors, and
 * nothing here computes or checks a value.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;

import java.util.List;

/**
 * *经纪人佣金列表
 */
public class BrokerBrokerageListBean extends BaseBean {


    /**
     * Null until setData runs or the field is filled, so callers must check it before iterating;
     * getData hands back this same list, not a copy, so changes made through it change the bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String deal_id;
        /**
         * Both amounts are strings, so any sum or comparison needs parsing first, and a null or
         * blank value fails that parse.
         */
        private String commission_earnings_money;
        private String commission_withdraw_money;
        private String agreement_code;
        /**
         * Starts at 0L, so an entry whose time was never set reads 0 rather than null;
         * setKickback_time still accepts null, after which unboxing the getter's result throws
         * NullPointerException.
         */
        private Long kickback_time = 0l;

        public String getDeal_id() {
            return deal_id;
        }

        public void setDeal_id(String deal_id) {
            this.deal_id = deal_id;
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

        public String getAgreement_code() {
            return agreement_code;
        }

        public void setAgreement_code(String agreement_code) {
            this.agreement_code = agreement_code;
        }

        public Long getKickback_time() {
            return kickback_time;
        }

        public void setKickback_time(Long kickback_time) {
            this.kickback_time = kickback_time;
        }
    }


}
