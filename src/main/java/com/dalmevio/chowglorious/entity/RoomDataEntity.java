/*
 * Holds one listing's title, content and icon, its total, price, house type and decoration text, a
 * list of marks, two 360-degree image URLs, a video, two styled labels, a click action and an
 * estimated commission. Every value is stored as given. Amounts are strings, so any arithmetic
 * needs parsing first. As a Serializable type, the ActionEntity in click must also be serializable
 * for the whole object to serialize.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 详情界面下面的房源数据的实体类
 */
public class RoomDataEntity implements Serializable{
    private String title;// 标题
    private String content;// 内容
    private String icon;//   图标
    /**
     * total and price are kept as strings. If they are compared as strings, "100" sorts before
     * "9", because comparison goes character by character.
     */
    private String total;
    private String price;
    private String house_type;
    private String decoration;// 装修
    /**
     * marks is declared as ArrayList, so the setter accepts only that class or a subclass. Its
     * elements are plain strings with no styling of their own.
     */
    private ArrayList<String> marks;
    /**
     * The two 360-degree URLs are independent fields, so either, both or neither may be set.
     */
    private String fullscreen_url;// 360度图片
    private String fullscreen_url_two;// 360度图片
    private String video;// 视频
    /**
     * Each label is a triple of text, text color and background color. The three are set
     * separately, so one can be present without the others.
     */
    private String fitmentText;// 装修标签文本
    private String fitmentTextColor;// 装修标签文本颜色
    private String fitmentBackColor;// 装修标签背景色
    private String saleText;// 出售标签文本
    private String saleTextColor;// 出售标签文本颜色
    private String saleBackColor;// 出售标签背景色
    private ActionEntity click; // 点击事件
    /**
     * The estimated commission is kept as a string, like price, with no numeric check.
     */
    private String estimated_commission;// 估算佣金

    public String getEstimated_commission() {
        return estimated_commission;
    }

    public void setEstimated_commission(String estimated_commission) {
        this.estimated_commission = estimated_commission;
    }

    public String getFullscreen_url_two() {
        return fullscreen_url_two;
    }

    public void setFullscreen_url_two(String fullscreen_url_two) {
        this.fullscreen_url_two = fullscreen_url_two;
    }

    public String getFullscreen_url() {
        return fullscreen_url;
    }

    public void setFullscreen_url(String fullscreen_url) {
        this.fullscreen_url = fullscreen_url;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getSaleText() {
        return saleText;
    }

    public void setSaleText(String saleText) {
        this.saleText = saleText;
    }

    public String getSaleTextColor() {
        return saleTextColor;
    }

    public void setSaleTextColor(String saleTextColor) {
        this.saleTextColor = saleTextColor;
    }

    public String getSaleBackColor() {
        return saleBackColor;
    }

    public void setSaleBackColor(String saleBackColor) {
        this.saleBackColor = saleBackColor;
    }

    public String getFitmentText() {
        return fitmentText;
    }

    public void setFitmentText(String fitmentText) {
        this.fitmentText = fitmentText;
    }

    public String getFitmentTextColor() {
        return fitmentTextColor;
    }

    public void setFitmentTextColor(String fitmentTextColor) {
        this.fitmentTextColor = fitmentTextColor;
    }

    public String getFitmentBackColor() {
        return fitmentBackColor;
    }

    public void setFitmentBackColor(String fitmentBackColor) {
        this.fitmentBackColor = fitmentBackColor;
    }

    public String getDecoration() {
        return decoration;
    }

    public void setDecoration(String decoration) {
        this.decoration = decoration;
    }

    public ActionEntity getClick() {
        return click;
    }

    public void setClick(ActionEntity click) {
        this.click = click;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getHouse_type() {
        return house_type;
    }

    public void setHouse_type(String house_type) {
        this.house_type = house_type;
    }

    public ArrayList<String> getMarks() {
        return marks;
    }

    public void setMarks(ArrayList<String> marks) {
        this.marks = marks;
    }
}
