/*
 * Holds one zone's market snapshot: a nested market entity, nine descriptive and numeric figures,
 * and three lists of price entries, all set and read through plain accessors. Every figure,
 * including prices and counts, is a String, so nothing here parses or checks them.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

public class HangqingEntity implements Serializable, ParserEntity {
    /**
     * market and the three lists are package-private, so other classes in this package can read or
     * replace them directly, bypassing the setters.
     */
    MarketEntity market;
    private String zone_name;
    private String month;
    /**
     * Kept as text, so a caller doing arithmetic must parse it and handle values that are not
     * numbers. This class performs no conversion.
     */
    private String unit_price;
    private String unit_price_desc;
    /**
     * price_direction is stored as given, and no set of allowed values is enforced here.
     */
    private String price_direction;
    private String client_house_add_rate;
    private String deal_num;
    private String visit_num;
    private String ninety_day_deal_num;
    /**
     * The three lists share the element type HangqingPriceEntity but are independent. Each is null
     * until its setter runs and is returned without copying.
     */
    List<HangqingPriceEntity> refer;
    List<HangqingPriceEntity> rise_price;
    List<HangqingPriceEntity> fall_price;

    public MarketEntity getMarket() {
        return market;
    }

    public void setMarket(MarketEntity market) {
        this.market = market;
    }

    public String getZone_name() {
        return zone_name;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getUnit_price_desc() {
        return unit_price_desc;
    }

    public void setUnit_price_desc(String unit_price_desc) {
        this.unit_price_desc = unit_price_desc;
    }

    public String getPrice_direction() {
        return price_direction;
    }

    public void setPrice_direction(String price_direction) {
        this.price_direction = price_direction;
    }

    public String getClient_house_add_rate() {
        return client_house_add_rate;
    }

    public void setClient_house_add_rate(String client_house_add_rate) {
        this.client_house_add_rate = client_house_add_rate;
    }

    public String getDeal_num() {
        return deal_num;
    }

    public void setDeal_num(String deal_num) {
        this.deal_num = deal_num;
        }

    public String getVisit_num() {
        return visit_num;
    }

    public void setVisit_num(String visit_num) {
        this.visit_num = visit_num;
    }

    public String getNinety_day_deal_num() {
        return ninety_day_deal_num;
    }

    public void setNinety_day_deal_num(String ninety_day_deal_num) {
        this.ninety_day_deal_num = ninety_day_deal_num;
    }

    public List<HangqingPriceEntity> getRefer() {
        return refer;
    }

    public void setRefer(List<HangqingPriceEntity> refer) {
        this.refer = refer;
    }

    public List<HangqingPriceEntity> getRise_price() {
        return rise_price;
    }

    public void setRise_price(List<HangqingPriceEntity> rise_price) {
        this.rise_price = rise_price;
    }

    public List<HangqingPriceEntity> getFall_price() {
        return fall_price;
    }

    public void setFall_price(List<HangqingPriceEntity> fall_price) {
        this.fall_price = fall_price;
    }
}
