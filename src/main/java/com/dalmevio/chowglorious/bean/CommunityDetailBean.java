/*
 * Holds the detail record of one community as a plain data holder: an outer bean wraps a single
 * nested DataBean, and every accessor reads or writes one field directly with no checks,
 * conversion or derived values. Callers reach a value through getData() and then a DataBean
 * getter. Nothing is shared between instances and no call order is needed, except that data is
 * null until setData runs. Both types implement Serializable, so an outer bean and its nested
 * record can go through Java serialization together.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;

import java.io.Serializable;

/**
 * Adds only the data field to what BaseBean provides; it has no logic of its own.
 */
public class CommunityDetailBean extends BaseBean implements Serializable {

    /**
     * Stays null until setData is called, so code reading nested values must check it first or
     * risk a NullPointerException.
     */
    private DataBean data;

    /**
     * Returns the stored instance itself, not a copy, so changes made through it show up in this
     * bean.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be created and filled without an outer instance. It is Serializable too,
     * which lets the outer bean's data field be serialized along with it.
     */
    public static class DataBean implements Serializable {

        /**
         * String fields start as null. Numeric fields start at 0 and booleans at false, so an
         * unset value cannot be told apart from a real zero or false.
         */
        private String address;
        private String id;
        private String name;
        private String district;
        private String second_district;
        /**
         * Both averages are doubles, while the deal price bounds below are Strings, so comparing
         * or summing them needs parsing first.
         */
        private double avg_price;
        private double avg_price_up;
        private String deal_price_max;
        private String deal_price_min;
        /**
         * These three counts are plain ints with no lower bound; a negative value set here is kept
         * as is.
         */
        private int sale_house_number;
        private int rent_house_number;
        private int deal_house_number;
        /**
         * Longitude and latitude both read 0.0 when unset, which is itself a valid coordinate
         * pair, so a position of 0.0/0.0 may just mean no value was set.
         */
        private double longitude;
        private double latitude;
        private boolean is_set_housekeeper;
        private int build_year;
        private String property_company_name;
        private double property_fee;
        private String build_type;
        private int total_building_number;
        private String lift;
        private double greening_rate;
        private double volume_rate;
        private String building_type;
        private String property_right;
        private String icon;
        private String im;
        /**
         * The field keeps the "is" prefix, but its accessors are
         * isCommunityManager()/setCommunityManager(), so JavaBeans introspection reports the
         * property as communityManager while the field name is isCommunityManager. Tools that map
         * by field name and tools that map by property name will use different keys.
         */
        private boolean isCommunityManager;

        public boolean isCommunityManager() {
            return isCommunityManager;
        }

        public void setCommunityManager(boolean communityManager) {
            isCommunityManager = communityManager;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIm() {
            return im;
        }

        public void setIm(String im) {
            this.im = im;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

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

        public double getAvg_price() {
            return avg_price;
        }

        public void setAvg_price(double avg_price) {
            this.avg_price = avg_price;
        }

        public double getAvg_price_up() {
            return avg_price_up;
        }

        public void setAvg_price_up(double avg_price_up) {
            this.avg_price_up = avg_price_up;
        }

        public String getDeal_price_max() {
            return deal_price_max;
        }

        public void setDeal_price_max(String deal_price_max) {
            this.deal_price_max = deal_price_max;
        }

        public String getDeal_price_min() {
            return deal_price_min;
        }

        public void setDeal_price_min(String deal_price_min) {
            this.deal_price_min = deal_price_min;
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

        public int getDeal_house_number() {
            return deal_house_number;
        }

        public void setDeal_house_number(int deal_house_number) {
            this.deal_house_number = deal_house_number;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        /**
         * Because of the "is" prefix on the method, JavaBeans introspection names this property
         * is_set_housekeeper, which matches the field. The isCommunityManager pair above works
         * differently.
         */
        public boolean isIs_set_housekeeper() {
            return is_set_housekeeper;
        }

        public void setIs_set_housekeeper(boolean is_set_housekeeper) {
            this.is_set_housekeeper = is_set_housekeeper;
        }

        public int getBuild_year() {
            return build_year;
        }

        public void setBuild_year(int build_year) {
            this.build_year = build_year;
        }

        public String getProperty_company_name() {
            return property_company_name;
        }

        public void setProperty_company_name(String property_company_name) {
            this.property_company_name = property_company_name;
        }

        public double getProperty_fee() {
            return property_fee;
        }

        public void setProperty_fee(double property_fee) {
            this.property_fee = property_fee;
        }

        public String getBuild_type() {
            return build_type;
        }

        public void setBuild_type(String build_type) {
            this.build_type = build_type;
        }

        public int getTotal_building_number() {
            return total_building_number;
        }

        public void setTotal_building_number(int total_building_number) {
            this.total_building_number = total_building_number;
        }

        public String getLift() {
            return lift;
        }

        public void setLift(String lift) {
            this.lift = lift;
        }

        /**
         * Both rates are stored exactly as given, with no range check, so a value of 0.35 and one
         * of 35 are equally accepted.
         */
        public double getGreening_rate() {
            return greening_rate;
        }

        public void setGreening_rate(double greening_rate) {
            this.greening_rate = greening_rate;
        }

        public double getVolume_rate() {
            return volume_rate;
        }

        public void setVolume_rate(double volume_rate) {
            this.volume_rate = volume_rate;
        }

        public String getBuilding_type() {
            return building_type;
        }

        public void setBuilding_type(String building_type) {
            this.building_type = building_type;
        }

        public String getProperty_right() {
            return property_right;
        }

        public void setProperty_right(String property_right) {
            this.property_right = property_right;
        }
    }
}
