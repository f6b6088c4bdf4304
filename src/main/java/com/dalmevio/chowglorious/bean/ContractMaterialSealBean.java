/*
 * Response wrapper that extends BaseBean with one nested DataBean of three boolean flags, reached
 * through getData; neither class runs any logic of its own.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;

public class ContractMaterialSealBean extends BaseBean {


    /**
     * data : {"is_id_card_back":false,"is_id_card_front":false,"is_prove":false}
     */

    private DataBean data;

    /**
     * Returns null until setData is called.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nested value type for the flags; a fresh instance has all three false, the Java default for
     * boolean fields, until the setters change them.
     */
    public static class DataBean {
        /**
         * is_id_card_back : false
         * is_id_card_front : false
         * is_prove : false
         */

        private boolean is_id_card_back;
        private boolean is_id_card_front;
        private boolean is_prove;

        public boolean isIs_id_card_back() {
            return is_id_card_back;
        }

        public void setIs_id_card_back(boolean is_id_card_back) {
            this.is_id_card_back = is_id_card_back;
        }

        public boolean isIs_id_card_front() {
            return is_id_card_front;
        }

        public void setIs_id_card_front(boolean is_id_card_front) {
            this.is_id_card_front = is_id_card_front;
        }

        public boolean isIs_prove() {
            return is_prove;
        }

        public void setIs_prove(boolean is_prove) {
            this.is_prove = is_prove;
        }
    }
}
