/*
 * Maps a broker's bank card records, returned as a list under data. Each DataBean is Serializable
 * so a record can be put into an Intent or a Bundle. A record holds the bank, branch and card
 * number, the holder's name and ID number, and the two ID card image values.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * 经纪人银行卡信息
 */
public class BrokerBankBean extends BaseBean {
    /**
     * May hold several cards; null when the response had no data.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String deposit_bank;
        /**
         * A String keeps every digit of a long card number, which an int could not hold.
         */
        private String bank_card_number;
        private String bank_branch;
        private String real_name;
        private String id_card_no;
        /**
         * The front and back ID card images are separate fields: the front here and the verso
         * below.
         */
        private String id_card_img_front;
        private String id_card_img_verso;

        public String getDeposit_bank() {
            return deposit_bank;
        }

        public void setDeposit_bank(String deposit_bank) {
            this.deposit_bank = deposit_bank;
        }

        public String getBank_card_number() {
            return bank_card_number;
        }

        public void setBank_card_number(String bank_card_number) {
            this.bank_card_number = bank_card_number;
        }

        public String getBank_branch() {
            return bank_branch;
        }

        public void setBank_branch(String bank_branch) {
            this.bank_branch = bank_branch;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getId_card_no() {
            return id_card_no;
        }

        public void setId_card_no(String id_card_no) {
            this.id_card_no = id_card_no;
        }

        public String getId_card_img_front() {
            return id_card_img_front;
        }

        public void setId_card_img_front(String id_card_img_front) {
            this.id_card_img_front = id_card_img_front;
        }

        public String getId_card_img_verso() {
            return id_card_img_verso;
        }

        public void setId_card_img_verso(String id_card_img_verso) {
            this.id_card_img_verso = id_card_img_verso;
        }

    }
}
