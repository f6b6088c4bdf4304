/*
 * Groups six sub-entries, all of type MarketChildEntity. Four are price_market entries (_all,
 * _three_room, _two_room, _one_room) and two are remand_market entries (_month, _day), each read
 * and replaced independently.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * Market's Entity
 */
public class MarketEntity implements Serializable, ParserEntity {
    /**
     * The fields are package-private, so other classes in this package can read or replace them
     * directly, bypassing the accessors.
     */
    MarketChildEntity price_market_all;
    MarketChildEntity price_market_three_room;
    MarketChildEntity price_market_two_room;
    MarketChildEntity price_market_one_room;
    MarketChildEntity remand_market_month;
    /**
     * Any entry may be null regardless of whether the others are set.
     */
    MarketChildEntity remand_market_day;

    /**
     * Getters return the stored child object, not a copy. Changes to it are visible through this
     * MarketEntity and through any other holder of the same reference.
     */
    public MarketChildEntity getPrice_market_all() {
        return price_market_all;
    }

    public void setPrice_market_all(MarketChildEntity price_market_all) {
        this.price_market_all = price_market_all;
    }

    public MarketChildEntity getPrice_market_three_room() {
        return price_market_three_room;
    }

    public void setPrice_market_three_room(MarketChildEntity price_market_three_room) {
        this.price_market_three_room = price_market_three_room;
    }

    public MarketChildEntity getPrice_market_two_room() {
        return price_market_two_room;
    }

    public void setPrice_market_two_room(MarketChildEntity price_market_two_room) {
        this.price_market_two_room = price_market_two_room;
    }

    public MarketChildEntity getPrice_market_one_room() {
        return price_market_one_room;
    }

    public void setPrice_market_one_room(MarketChildEntity price_market_one_room) {
        this.price_market_one_room = price_market_one_room;
    }

    public MarketChildEntity getRemand_market_month() {
        return remand_market_month;
    }

    public void setRemand_market_month(MarketChildEntity remand_market_month) {
        this.remand_market_month = remand_market_month;
    }

    public MarketChildEntity getRemand_market_day() {
        return remand_market_day;
    }

    public void setRemand_market_day(MarketChildEntity remand_market_day) {
        this.remand_market_day = remand_market_day;
    }
}
