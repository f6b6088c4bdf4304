/*
 * Holds a receipt detail response: the class extends BaseBean and adds one DataBean whose fields
 * mix Strings and ints. Its plain getters and setters store and return values unchanged. The int
 * fields, including id, receipt_status and the time fields, read as 0 when never set, while the
 * String fields read as null. Callers null-check getData before reading any value.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;

public class ReceiptDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String bill_number;
        private String deal_type;
        private int id;
        /**
         * money is a String, so sums or comparisons need a parse. For example, new
         * BigDecimal("12.50") keeps the two decimal places exactly, where double arithmetic may
         * not.
         */
        private String money;
        private String money_type;
        /**
         * The int time fields can hold at most 2147483647. A 0 means either a stored 0 or a value
         * never set, and this class cannot tell them apart.
         */
        private int receipt_sign_time;
        /**
         * An int code with no checks in its setter; any int is stored as given.
         */
        private int receipt_status;
        private String receipt_type;
        private int receive_abolish_time;
        private int receive_apply_abolish_time;
        private int receive_confirm_abolish_time;
        private int receive_time;
        /**
         * void_date is text while the receipt and receive times above are ints, so comparing it
         * with them needs a conversion whose format this class does not define.
         */
        private String void_date;

        public String getVoid_date() {
            return void_date;
        }

        public void setVoid_date(String void_date) {
            this.void_date = void_date;
        }

        public String getBill_number() {
            return bill_number;
        }

        public void setBill_number(String bill_number) {
            this.bill_number = bill_number;
        }

        public String getDeal_type() {
            return deal_type;
        }

        public void setDeal_type(String deal_type) {
            this.deal_type = deal_type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getMoney_type() {
            return money_type;
        }

        public void setMoney_type(String money_type) {
            this.money_type = money_type;
        }

        public int getReceipt_sign_time() {
            return receipt_sign_time;
        }

        public void setReceipt_sign_time(int receipt_sign_time) {
            this.receipt_sign_time = receipt_sign_time;
        }

        public int getReceipt_status() {
            return receipt_status;
        }

        public void setReceipt_status(int receipt_status) {
            this.receipt_status = receipt_status;
        }

        public String getReceipt_type() {
            return receipt_type;
        }

        public void setReceipt_type(String receipt_type) {
            this.receipt_type = receipt_type;
        }

        public int getReceive_abolish_time() {
            return receive_abolish_time;
        }

        public void setReceive_abolish_time(int receive_abolish_time) {
            this.receive_abolish_time = receive_abolish_time;
        }

        public int getReceive_apply_abolish_time() {
            return receive_apply_abolish_time;
        }

        public void setReceive_apply_abolish_time(int receive_apply_abolish_time) {
            this.receive_apply_abolish_time = receive_apply_abolish_time;
        }

        public int getReceive_confirm_abolish_time() {
            return receive_confirm_abolish_time;
        }

        public void setReceive_confirm_abolish_time(int receive_confirm_abolish_time) {
            this.receive_confirm_abolish_time = receive_confirm_abolish_time;
        }

        public int getReceive_time() {
            return receive_time;
        }

        public void setReceive_time(int receive_time) {
            this.receive_time = receive_time;
        }
    }
}
