/*
 * Holds a city list as the current city name, a list of City groups and a not_open string. Each
 * City pairs a key string with a list of city names. Nothing here sorts, merges or checks the
 * groups, so their order and any repeated keys stay as they were set.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 城市列表：当前城市、按字母分组的城市和未开通城市
 */
public class SortData implements Serializable {
    private String currentCity;
    private List<City> citys;
    /**
     * A single String, not a list like citys.
     */
    private String not_open;

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public List<City> getCitys() {
        return citys;
    }

    public void setCitys(List<City> citys) {
        this.citys = citys;
    }

    public String getNot_open() {
        return not_open;
    }

    public void setNot_open(String not_open) {
        this.not_open = not_open;
    }

    /**
     * 同一字母下的城市
     */
    public static class City implements Serializable {
        /**
         * key labels the group and value holds the city names under it; value may be null or empty
         * if set that way.
         */
        private String key;
        private List<String> value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public List<String> getValue() {
            return value;
        }

        public void setValue(List<String> value) {
            this.value = value;
        }
    }
}
