/*
 * Holds one area's market figures as strings: its name, unit price, price direction, price rate
 * and shadow rate.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 行情里一个区域的价格
 */
public class HangqingPriceEntity implements Serializable {
    private String name;
    /**
     * All the numeric-looking values stay strings, so no rounding or unit is applied here; a chart
     * or label must parse them and handle null.
     */
    private String unit_price;
    /**
     * The direction is a string that this class does not interpret.
     */
    private String price_direction;
    private String price_rate;
    private String shadow_rate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getPrice_direction() {
        return price_direction;
    }

    public void setPrice_direction(String price_direction) {
        this.price_direction = price_direction;
    }

    public String getPrice_rate() {
        return price_rate;
    }

    public void setPrice_rate(String price_rate) {
        this.price_rate = price_rate;
    }

    public String getShadow_rate() {
        return shadow_rate;
    }

    public void setShadow_rate(String shadow_rate) {
        this.shadow_rate = shadow_rate;
    }
}
