/*
 * Maps the list of estates a broker may report to, built on BaseResultBean's code and message
 * instead of BaseBean; collections treat entries that share a house_id as one.
 */
package com.dalmevio.chowglorious.bean;

import java.util.List;

/**
 * 经纪人可报备的楼盘
 */
public class BrokerHousesListBean extends BaseResultBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String house_id;
        private String house_title;

        public String getHouse_id() {
            return house_id;
        }

        public void setHouse_id(String house_id) {
            this.house_id = house_id;
        }

        public String getHouse_title() {
            return house_title;
        }

        public void setHouse_title(String house_title) {
            this.house_title = house_title;
        }

        /** 同一楼盘(house_id相同)视为同一项 */
        @Override
        public boolean equals(Object o) {
            // Two entries whose house_id is null also count as equal, and instanceof lets
            // subclasses match too.
            return o instanceof DataBean && java.util.Objects.equals(house_id, ((DataBean) o).house_id);
        }

        @Override
        public int hashCode() {
            // Hashing house_id alone keeps hashCode consistent with equals, so a HashSet or
            // HashMap removes duplicate estates.
            return java.util.Objects.hashCode(house_id);
        }
    }
}
