/*
 * Paged list of deals closed in one community: page and count sit beside a list of DataBean rows.
 * Each row holds a deal's title, layout, area, direction, prices, time and cover image as strings.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;
import java.util.List;

/**
 * 小区成交房源列表
 */
public class HouseDealHouseListBean extends BaseBean {
    /**
     * Primitive ints, so missing keys leave 0 rather than null.
     */
    private int page;
    private int count;
    private List<DataBean> data;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Not Serializable, unlike the community rows in FindAreaBean, so a row cannot be put into a
     * Bundle as a Serializable extra.
     */
    public static class DataBean {
        private String title;
        private String house_type;
        private String area;
        private String direction;
        /**
         * Both prices stay as server text; any sorting or arithmetic has to parse them first.
         */
        private String deal_price;
        private String average_price;
        /**
         * A String, not a timestamp, so its format is whatever the server sends.
         */
        private String deal_time;
        /**
         * Cover image address as sent; it stays null when the row has none.
         */
        private String cover_uri;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHouse_type() {
            return house_type;
        }

        public void setHouse_type(String house_type) {
            this.house_type = house_type;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getDeal_price() {
            return deal_price;
        }

        public void setDeal_price(String deal_price) {
            this.deal_price = deal_price;
        }

        public String getAverage_price() {
            return average_price;
        }

        public void setAverage_price(String average_price) {
            this.average_price = average_price;
        }

        public String getDeal_time() {
            return deal_time;
        }

        public void setDeal_time(String deal_time) {
            this.deal_time = deal_time;
        }

        public String getCover_uri() {
            return cover_uri;
        }

        public void setCover_uri(String cover_uri) {
            this.cover_uri = cover_uri;
        }

    }
}
