/*
 * Maps a broker's commission summary: the withdrawn and earned amounts under data, both kept as
 * strings so that callers format or parse them.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;

/**
 * 经纪人佣金
 */
public class BrokerBrokerageBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String withdraw_money;
        private String earnings_money;

        public String getWithdraw_money() {
            return withdraw_money;
        }

        public void setWithdraw_money(String withdraw_money) {
            this.withdraw_money = withdraw_money;
        }

        public String getEarnings_money() {
            return earnings_money;
        }

        public void setEarnings_money(String earnings_money) {
            this.earnings_money = earnings_money;
        }

    }
}
