/*
 * Paged community list: the page and count integers sit beside a list of DataBean rows. Each row
 * is a flat record of one community's name, districts, listing counts, price text and image. Rows
 * are Serializable, so a single row can go into a Bundle or Intent extra on its own.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * 小区列表
 */
public class FindAreaBean extends BaseBean {
    /**
     * Primitive ints, so a reply without page or count leaves them at 0.
     */
    private int page;
    private int count;
    /**
     * Starts null; a reply without data leaves it null rather than an empty list.
     */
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

    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String district;
        private String second_district;
        /**
         * The counts are primitive ints and read 0 when missing. The average price next to them
         * stays a String, copied as the server formats it, and is not parsed here.
         */
        private int sale_house_number;
        private int rent_house_number;
        private String sale_house_average_price;
        /**
         * Plain string; nothing here checks that it is a valid or absolute address.
         */
        private String image_uri;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getSecond_district() {
            return second_district;
        }

        public void setSecond_district(String second_district) {
            this.second_district = second_district;
        }

        public int getSale_house_number() {
            return sale_house_number;
        }

        public void setSale_house_number(int sale_house_number) {
            this.sale_house_number = sale_house_number;
        }

        public int getRent_house_number() {
            return rent_house_number;
        }

        public void setRent_house_number(int rent_house_number) {
            this.rent_house_number = rent_house_number;
        }

        public String getSale_house_average_price() {
            return sale_house_average_price;
        }

        public void setSale_house_average_price(String sale_house_average_price) {
            this.sale_house_average_price = sale_house_average_price;
        }

        public String getImage_uri() {
            return image_uri;
        }

        public void setImage_uri(String image_uri) {
            this.image_uri = image_uri;
        }

    }
}
