/*
 * Response whose data is a list of groups, each group a DataBeanX holding its own list of house
 * rows. Reading a row takes getData().get(i).getData().get(j). The outer wrapper carries no page
 * or count field.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;
import java.util.List;

/**
 * 同小区在售、在租房源
 */
public class TongAreaListBean extends BaseBean {
    /**
     * Null until set. Each element is one group, and the groups carry no label, so they are told
     * apart only by position.
     */
    private List<DataBeanX> data;

    public List<DataBeanX> getData() {
        return data;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * The group's own rows; null when the group JSON lacks data.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Flat house row whose fields are all strings, copied as sent with no parsing.
         */
        public static class DataBean {
            private String id;
            private String title;
            /**
             * category is free text kept beside house_type; nothing here maps it to a fixed set.
             */
            private String category;
            private String house_type;
            private String area;
            private String direction;
            /**
             * price and avg_price stay text, so sums or sorting need parsing first.
             */
            private String price;
            private String avg_price;
            /**
             * The image field is named cover_image_url here but cover_uri in
             * HouseDealHouseListBean. Code that handles both must read each through its own
             * getter.
             */
            private String cover_image_url;
            private String community;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getAvg_price() {
                return avg_price;
            }

            public void setAvg_price(String avg_price) {
                this.avg_price = avg_price;
            }

            public String getCover_image_url() {
                return cover_image_url;
            }

            public void setCover_image_url(String cover_image_url) {
                this.cover_image_url = cover_image_url;
            }

            public String getCommunity() {
                return community;
            }

            public void setCommunity(String community) {
                this.community = community;
            }

        }
    }
}
