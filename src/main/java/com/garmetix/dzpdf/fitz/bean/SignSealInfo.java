/*
 * The outer Serializable class has no fields of its own and only groups the seal placement type.
 * Each SealMessage gives one seal's id, its page and a rectangle in PDF units.
 */
package com.garmetix.dzpdf.fitz.bean;

import java.io.Serializable;

/**
 * Describe:签章提交信息
 */

public class SignSealInfo implements Serializable {

    /**
     * 一个印章在合同中的位置，按 "fields" 提交
     */
    public static class SealMessage implements Serializable {
        //印章Id
        private String seal_id;
        //页码，从1开始
        private int page_number;
        //左上角横坐标（PDF单位）
        private double horizontal;
        //左上角纵坐标（PDF单位）
        private double vertical;
        //宽（PDF单位）
        private double width;
        //高（PDF单位）
        private double height;

        public String getSeal_id() {
            return seal_id;
        }

        public void setSeal_id(String seal_id) {
            this.seal_id = seal_id;
        }

        public int getPage_number() {
            return page_number;
        }

        public void setPage_number(int page_number) {
            this.page_number = page_number;
        }

        /**
         * The rectangle is anchored at its top-left corner, and width and height extend from that
         * point. PageSizeUtils.getSwitchSize turns millimetres into these units, so a 40 mm wide
         * seal has a width of about 113.4.
         */
        public double getHorizontal() {
            return horizontal;
        }

        public void setHorizontal(double horizontal) {
            this.horizontal = horizontal;
        }

        public double getVertical() {
            return vertical;
        }

        public void setVertical(double vertical) {
            this.vertical = vertical;
        }

        public double getWidth() {
            return width;
        }

        public void setWidth(double width) {
            this.width = width;
        }

        public double getHeight() {
            return height;
        }

        public void setHeight(double height) {
            this.height = height;
        }
    }
}
