/*
 * My-deals page: a total count sits beside a list of DataBean rows. Each row holds a deal's ids,
 * type codes, location parts, agreement number, completion date and the two parties' names, all as
 * strings. Unlike the other paged lists here, it carries no page field of its own.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;
import java.util.List;

/**
 * 我的成交列表（分页）：count 为总条数
 */
public class MyDealsListBean extends BaseBean {

    /**
     * Primitive int; a reply without count reads as 0.
     */
    private int count;
    /**
     * Starts null; a missing data key gives null, not an empty list.
     */
    private List<DataBean> data;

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

    /**
     * deal_id : 成交id
     * type : 成交类型，详情接口的 type 参数
     */
    public static class DataBean {
        private String deal_id;
        /**
         * type and deal_type are two separate strings. Only type is the detail request's
         * parameter, so passing deal_type in its place sends a different value.
         */
        private String type;
        private String deal_type;
        /**
         * user_type is a third code kept as text, independent of the two above.
         */
        private String user_type;
        private String community;
        /**
         * block, unit_name and room_code are kept as separate strings; any display line has to
         * join them itself.
         */
        private String block;
        private String unit_name;
        private String room_code;
        /**
         * Kept as a String, so leading zeros or letters in the number survive.
         */
        private String agreement_code;
        /**
         * Text in the server's format, not a parsed date.
         */
        private String complete_date;
        /**
         * Both party names are plain strings and stay null when a reply omits them.
         */
        private String client_name;
        private String owner_name;

        public String getDeal_id() {
            return deal_id;
        }

        public void setDeal_id(String deal_id) {
            this.deal_id = deal_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDeal_type() {
            return deal_type;
        }

        public void setDeal_type(String deal_type) {
            this.deal_type = deal_type;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getCommunity() {
            return community;
        }

        public void setCommunity(String community) {
            this.community = community;
        }

        public String getBlock() {
            return block;
        }

        public void setBlock(String block) {
            this.block = block;
        }

        public String getUnit_name() {
            return unit_name;
        }

        public void setUnit_name(String unit_name) {
            this.unit_name = unit_name;
        }

        public String getRoom_code() {
            return room_code;
        }

        public void setRoom_code(String room_code) {
            this.room_code = room_code;
        }

        public String getAgreement_code() {
            return agreement_code;
        }

        public void setAgreement_code(String agreement_code) {
            this.agreement_code = agreement_code;
        }

        public String getComplete_date() {
            return complete_date;
        }

        public void setComplete_date(String complete_date) {
            this.complete_date = complete_date;
        }

        public String getClient_name() {
            return client_name;
        }

        public void setClient_name(String client_name) {
            this.client_name = client_name;
        }

        public String getOwner_name() {
            return owner_name;
        }

        public void setOwner_name(String owner_name) {
            this.owner_name = owner_name;
        }
    }
}
