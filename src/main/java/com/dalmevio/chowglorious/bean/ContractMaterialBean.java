/*
 * Maps the list of attachments already uploaded for a contract; each entry gives the attachment's
 * address and codes for its kind and review state.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;
import java.util.List;

/**
 * 合同已上传的附件清单
 */
public class ContractMaterialBean extends BaseBean {

    /**
     * Null when the response had no data list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * material_url : 附件地址（相对合同图片地址）
     * material_type : 1 身份证正面，2 身份证背面，3 相关材料
     * audit_status : 1 审核通过
     */
    public static class DataBean {
        private String material_url;
        /**
         * An absent type or status reads as 0, which matches none of the documented codes.
         */
        private int material_type;
        private int audit_status;

        public String getMaterial_url() {
            return material_url;
        }

        public void setMaterial_url(String material_url) {
            this.material_url = material_url;
        }

        public int getMaterial_type() {
            return material_type;
        }

        public void setMaterial_type(int material_type) {
            this.material_type = material_type;
        }

        public int getAudit_status() {
            return audit_status;
        }

        public void setAudit_status(int audit_status) {
            this.audit_status = audit_status;
        }
    }
}
