/*
 * Maps a community's monthly average price series: a list under data, each entry holding one
 * average and one month number.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;
import java.util.List;

/**
 * 小区每月均价统计
 */
public class CommunityStatisticsBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A double, so prices with decimals keep them.
         */
        private double average_price;
        /**
         * An int; an absent value reads as 0.
         */
        private int month;

        public double getAverage_price() {
            return average_price;
        }

        public void setAverage_price(double average_price) {
            this.average_price = average_price;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

    }
}
