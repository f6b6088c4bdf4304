/*
 * Paged receipt list: page and count sit beside DataBean rows. Each row holds a receipt's numeric
 * id and status, deal type, bill number, amount, receive time in seconds and three related ids.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;
import java.util.List;

/**
 * 收据列表（分页）：page 为当前页，count 为总条数
 */
public class ReceiptBean extends BaseBean {

    /**
     * Primitive ints, 0 when missing.
     */
    private int page;
    private int count;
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

    /**
     * receipt_status : 1 已盖章，3 作废中，4 已作废
     * receive_time : 收款时间（秒）
     */
    public static class DataBean {
        /**
         * id and receipt_status are ints, so a missing key reads as 0, which matches none of the
         * listed status codes.
         */
        private int id;
        private int receipt_status;
        private String deal_type;
        /**
         * bill_number is text, so its exact characters are kept.
         */
        private String bill_number;
        /**
         * money stays server text; any sum must parse it first.
         */
        private String money;
        /**
         * Seconds in a long. java.util.Date and similar APIs take milliseconds, so multiply by
         * 1000 first: 1500000000 s becomes 1500000000000 ms.
         */
        private long receive_time;
        /**
         * These three ids are strings, separate from the int id above, and are copied as sent.
         */
        private String api_user_id;
        private String api_contract_id;
        private String company_id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getReceipt_status() {
            return receipt_status;
        }

        public void setReceipt_status(int receipt_status) {
            this.receipt_status = receipt_status;
        }

        public String getDeal_type() {
            return deal_type;
        }

        public void setDeal_type(String deal_type) {
            this.deal_type = deal_type;
        }

        public String getBill_number() {
            return bill_number;
        }

        public void setBill_number(String bill_number) {
            this.bill_number = bill_number;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public long getReceive_time() {
            return receive_time;
        }

        public void setReceive_time(long receive_time) {
            this.receive_time = receive_time;
        }

        public String getApi_user_id() {
            return api_user_id;
        }

        public void setApi_user_id(String api_user_id) {
            this.api_user_id = api_user_id;
        }

        public String getApi_contract_id() {
            return api_contract_id;
        }

        public void setApi_contract_id(String api_contract_id) {
            this.api_contract_id = api_contract_id;
        }

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }
    }
}
