/*
 * Holds one page of a list response: BaseBean is extended with count, page, page_size and a list
 * of DataBean rows. Each row is a flat record of one contract's identifiers, parties, dates,
 * location and signing state. Each field has one plain getter and one setter, so no method reads
 * another field or checks a value. Date-like fields are long except gmt_create and gmt_modified,
 * which are int, and flags named is_ are int rather than boolean. Unset numbers read as zero, and
 * unset strings and the list read as null.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;

import java.util.List;

/**
 * count, page and page_size sit beside data as independent ints; nothing here checks that
 * data.size() agrees with page_size or count.
 */
public class ContractSuppAppBean extends BaseBean {
    /**
     * count
     */
    private int count;
    /**
     * page
     */
    private int page;
    /**
     * page_size
     */
    private int page_size;
    /**
     * data
     */
    private List<DataBean> data;

    /**
     * Primitive int, so it reads 0 both when never set and when set to zero; a caller cannot tell
     * these apart.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    /**
     * Returns the held list reference itself, not a copy, so changes made through it show in this
     * bean; null until setData is called.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One row of the list, with identifiers, party names, dates, location parts and status values
     * side by side and no nesting.
     */
    public static class DataBean {
        /**
         * id
         */
        private int id;
        /**
         * erp_complete_code
         */
        private String erp_complete_code;
        /**
         * business_type
         */
        private int business_type;
        /**
         * template_id
         */
        private int template_id;
        /**
         * contract_type
         */
        private int contract_type;
        /**
         * client_id
         */
        private int client_id;
        /**
         * issue_date
         */
        private long issue_date;
        /**
         * owner_name
         */
        private String owner_name;
        /**
         * client_name
         */
        private String client_name;
        /**
         * user_id
         */
        private int user_id;
        /**
         * sale_date
         */
        private long sale_date;
        /**
         * owner_tel
         */
        private String owner_tel;
        /**
         * contract_status
         */
        private String contract_status;
        /**
         * rent_start_date
         */
        private long rent_start_date;
        /**
         * rent_end_date
         */
        private long rent_end_date;
        /**
         * complete_date
         */
        private long complete_date;
        /**
         * purpose
         */
        private String purpose;
        /**
         * rent_duration_month
         */
        private int rent_duration_month;
        /**
         * invalid_date
         */
        private long invalid_date;
        /**
         * void_date
         */
        private long void_date;
        /**
         * owner_sign_date
         */
        private long owner_sign_date;
        /**
         * client_sign_date
         */
        private long client_sign_date;
        /**
         * owner_void_date
         */
        private long owner_void_date;
        /**
         * client_void_date
         */
        private long client_void_date;
        /**
         * client_void_username
         */
        private String client_void_username;
        /**
         * supp_issue_date
         */
        private long supp_issue_date;
        /**
         * is_annex
         */
        private int is_annex;
        /**
         * is_sign
         */
        private int is_sign;
        /**
         * is_upload_prove
         */
        private int is_upload_prove;
        /**
         * deal_type
         */
        private String deal_type;
        /**
         * house_address
         */
        private String house_address;
        /**
         * block
         */
        private String block;
        /**
         * block_id
         */
        private int block_id;
        /**
         * community
         */
        private String community;
        /**
         * region
         */
        private String region;
        /**
         * district
         */
        private String district;
        /**
         * dept_id
         */
        private int dept_id;
        /**
         * unit
         */
        private String unit;
        /**
         * unit_id
         */
        private int unit_id;
        /**
         * username
         */
        private String username;
        /**
         * is_deleted
         */
        private int is_deleted;
        /**
         * gmt_create
         */
        private int gmt_create;
        /**
         * gmt_modified
         */
        private int gmt_modified;
        /**
         * is_sale
         */
        private int is_sale;

        /**
         * client_sign_user_id
         */
        private String client_sign_user_id;

        /**
         * sign_user_id
         */
        private String sign_user_id;

        /**
         * String identifier kept apart from the int id of the row and from sign_contract_id; no
         * accessor links these values.
         */
        private String sign_id;

        /**
         * sign_status
         */
        private int sign_status;

        /**
         * String status, separate from the String contract_status and audit_status and from the
         * int sign_status; each is set on its own.
         */
        private String supp_status;

        /**
         * String code stored beside the int house_id; the two are set independently and nothing
         * keeps them consistent.
         */
        private String house_code;

        /**
         * auth_type
         */
        private int auth_type;
        /**
         * client_code
         */
        private String client_code;
        /**
         * client_tel
         */
        private String client_tel;
        /**
         * community_id
         */
        private int community_id;
        /**
         * company_id
         */
        private int company_id;
        /**
         * erp_agreement_code
         */
        private String erp_agreement_code;
        /**
         * erp_deal_id
         */
        private int erp_deal_id;
        /**
         * house_id
         */
        private int house_id;
        /**
         * owner_void_username
         */
        private String owner_void_username;
        /**
         * room_code
         */
        private String room_code;
        /**
         * room_id
         */
        private int room_id;
        /**
         * version
         */
        private int version;

        /**
         * 合同id
         */
        private String sign_contract_id;

        /**
         * 合同名字
         */
        private String sign_contract_filename;

        /**
         * Returns null until setSupp_status is called.
         */
        public String getSupp_status() {
            return supp_status;
        }

        /**
         * Accepts any String, null included, with no check against the other status fields.
         */
        public void setSupp_status(String supp_status){
            this.supp_status = supp_status;
        }

        public String getSign_id() {
            return sign_id;
        }

        public void setSign_id(String sign_id) {
            this.sign_id = sign_id;
        }

        /**
         * 作废时间
         */
        private long apply_void_date;

        /**
         * String, while user_id, apply_void_user_id and sign_status are int, so comparing these
         * values needs a conversion.
         */
        public String getClient_sign_user_id(){
            return client_sign_user_id;
        }

        public  void setClient_sign_user_id(String client_sign_user_id){
            this.client_sign_user_id=client_sign_user_id;
        }


        /**
         * apply_void_dept_id
         */
        private int apply_void_dept_id;

        /**
         * apply_void_user_id
         */
        private int apply_void_user_id;

        /**
         * apply_void_username
         */
        private String apply_void_username;
        /**
         * audit_status
         */
        private String audit_status;


        /**
         * Primitive long, so a row with no void request reads 0 here; the field is declared
         * between the methods, not with the other fields.
         */
        public long getApply_void_date() {
            return apply_void_date;
        }

        public void setApply_void_date(long apply_void_date) {
            this.apply_void_date = apply_void_date;
        }

        /**
         * int, like dept_id in this row, so both can be compared directly as numbers.
         */
        public int getApply_void_dept_id() {
            return apply_void_dept_id;
        }

        public void setApply_void_dept_id(int apply_void_dept_id) {
            this.apply_void_dept_id = apply_void_dept_id;
        }

        public int getApply_void_user_id() {
            return apply_void_user_id;
        }

        public void setApply_void_user_id(int apply_void_user_id) {
            this.apply_void_user_id = apply_void_user_id;
        }

        /**
         * Stored apart from apply_void_user_id; setting one does not set the other.
         */
        public String getApply_void_username() {
            return apply_void_username;
        }

        public void setApply_void_username(String apply_void_username) {
            this.apply_void_username = apply_void_username;
        }

        /**
         * Status held as free text; any String, null included, is accepted.
         */
        public String getAudit_status() {
            return audit_status;
        }

        public void setAudit_status(String audit_status) {
            this.audit_status = audit_status;
        }

        public int getAuth_type() {
            return auth_type;
        }

        public void setAuth_type(int auth_type) {
            this.auth_type = auth_type;
        }

        public String getBlock() {
            return block;
        }

        public void setBlock(String block) {
            this.block = block;
        }

        /**
         * Numeric id kept next to the String block; the two are set separately.
         */
        public int getBlock_id() {
            return block_id;
        }

        public void setBlock_id(int block_id) {
            this.block_id = block_id;
        }

        public int getBusiness_type() {
            return business_type;
        }

        public void setBusiness_type(int business_type) {
            this.business_type = business_type;
        }

        public String getClient_code() {
            return client_code;
        }

        public void setClient_code(String client_code) {
            this.client_code = client_code;
        }

        /**
         * Numeric client id; client_code and client_tel are Strings held alongside it.
         */
        public int getClient_id() {
            return client_id;
        }

        public void setClient_id(int client_id) {
            this.client_id = client_id;
        }

        public String getClient_name() {
            return client_name;
        }

        public void setClient_name(String client_name) {
            this.client_name = client_name;
        }

        /**
         * long, paired by meaning with owner_sign_date; each side's date is set on its own, and 0
         * means never set.
         */
        public long getClient_sign_date() {
            return client_sign_date;
        }

        public void setClient_sign_date(long client_sign_date) {
            this.client_sign_date = client_sign_date;
        }

        public String getClient_tel() {
            return client_tel;
        }

        public void setClient_tel(String client_tel) {
            this.client_tel = client_tel;
        }

        /**
         * long, the client-side counterpart of owner_void_date; void_date and apply_void_date are
         * separate fields again.
         */
        public long getClient_void_date() {
            return client_void_date;
        }

        public void setClient_void_date(long client_void_date) {
            this.client_void_date = client_void_date;
        }

        public String getClient_void_username() {
            return client_void_username;
        }

        public void setClient_void_username(String client_void_username) {
            this.client_void_username = client_void_username;
        }

        public String getCommunity() {
            return community;
        }

        public void setCommunity(String community) {
            this.community = community;
        }

        public int getCommunity_id() {
            return community_id;
        }

        public void setCommunity_id(int community_id) {
            this.community_id = community_id;
        }

        /**
         * int, matching company_id in ContractHttpBean, so a value can be copied across without
         * conversion.
         */
        public int getCompany_id() {
            return company_id;
        }

        public void setCompany_id(int company_id) {
            this.company_id = company_id;
        }

        public long getComplete_date() {
            return complete_date;
        }

        public void setComplete_date(long complete_date) {
            this.complete_date = complete_date;
        }

        /**
         * String, matching contract_status in ContractHttpBean, so a row's value can be passed
         * straight into a query.
         */
        public String getContract_status() {
            return contract_status;
        }

        public void setContract_status(String contract_status) {
            this.contract_status = contract_status;
        }

        public int getContract_type() {
            return contract_type;
        }

        public void setContract_type(int contract_type) {
            this.contract_type = contract_type;
        }

        public String getDeal_type() {
            return deal_type;
        }

        public void setDeal_type(String deal_type) {
            this.deal_type = deal_type;
        }

        /**
         * int here, while ContractHttpBean.dept_id is a String; Integer.parseInt on that String
         * throws NumberFormatException if it is not numeric.
         */
        public int getDept_id() {
            return dept_id;
        }

        public void setDept_id(int dept_id) {
            this.dept_id = dept_id;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        /**
         * String code, kept apart from the int erp_deal_id and the String erp_complete_code.
         */
        public String getErp_agreement_code() {
            return erp_agreement_code;
        }

        public void setErp_agreement_code(String erp_agreement_code) {
            this.erp_agreement_code = erp_agreement_code;
        }

        public String getErp_complete_code() {
            return erp_complete_code;
        }

        public void setErp_complete_code(String erp_complete_code) {
            this.erp_complete_code = erp_complete_code;
        }

        public int getErp_deal_id() {
            return erp_deal_id;
        }

        public void setErp_deal_id(int erp_deal_id) {
            this.erp_deal_id = erp_deal_id;
        }

        /**
         * int rather than long, unlike this row's other date-like fields.
         */
        public int getGmt_create() {
            return gmt_create;
        }

        public void setGmt_create(int gmt_create) {
            this.gmt_create = gmt_create;
        }

        /**
         * int like gmt_create; the two are set independently.
         */
        public int getGmt_modified() {
            return gmt_modified;
        }

        public void setGmt_modified(int gmt_modified) {
            this.gmt_modified = gmt_modified;
        }

        public String getHouse_address() {
            return house_address;
        }

        public void setHouse_address(String house_address) {
            this.house_address = house_address;
        }

        public String getHouse_code() {
            return house_code;
        }

        public void setHouse_code(String house_code) {
            this.house_code = house_code;
        }

        public int getHouse_id() {
            return house_id;
        }

        public void setHouse_id(int house_id) {
            this.house_id = house_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getInvalid_date() {
            return invalid_date;
        }

        public void setInvalid_date(long invalid_date) {
            this.invalid_date = invalid_date;
        }

        /**
         * Flag stored as an int, so callers test it by numeric comparison rather than as a
         * boolean.
         */
        public int getIs_annex() {
            return is_annex;
        }

        public void setIs_annex(int is_annex) {
            this.is_annex = is_annex;
        }

        public int getIs_deleted() {
            return is_deleted;
        }

        public void setIs_deleted(int is_deleted) {
            this.is_deleted = is_deleted;
        }

        public int getIs_sale() {
            return is_sale;
        }

        public void setIs_sale(int is_sale) {
            this.is_sale = is_sale;
        }

        /**
         * int flag separate from the int sign_status; the two can disagree because nothing ties
         * them together.
         */
        public int getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(int is_sign) {
            this.is_sign = is_sign;
        }

        /**
         * int here, while ContractMaterialSealBean.DataBean keeps its upload flags as boolean.
         */
        public int getIs_upload_prove() {
            return is_upload_prove;
        }

        public void setIs_upload_prove(int is_upload_prove) {
            this.is_upload_prove = is_upload_prove;
        }

        /**
         * long, kept separate from supp_issue_date; each is set on its own.
         */
        public long getIssue_date() {
            return issue_date;
        }

        public void setIssue_date(long issue_date) {
            this.issue_date = issue_date;
        }

        public String getOwner_name() {
            return owner_name;
        }

        public void setOwner_name(String owner_name) {
            this.owner_name = owner_name;
        }

        public long getOwner_sign_date() {
            return owner_sign_date;
        }

        public void setOwner_sign_date(long owner_sign_date) {
            this.owner_sign_date = owner_sign_date;
        }

        public String getOwner_tel() {
            return owner_tel;
        }

        public void setOwner_tel(String owner_tel) {
            this.owner_tel = owner_tel;
        }

        public long getOwner_void_date() {
            return owner_void_date;
        }

        public void setOwner_void_date(long owner_void_date) {
            this.owner_void_date = owner_void_date;
        }

        public String getOwner_void_username() {
            return owner_void_username;
        }

        public void setOwner_void_username(String owner_void_username) {
            this.owner_void_username = owner_void_username;
        }

        public String getPurpose() {
            return purpose;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        /**
         * int month count stored beside the long rent_start_date and rent_end_date; no method
         * derives one from the others.
         */
        public int getRent_duration_month() {
            return rent_duration_month;
        }

        public void setRent_duration_month(int rent_duration_month) {
            this.rent_duration_month = rent_duration_month;
        }

        public long getRent_end_date() {
            return rent_end_date;
        }

        public void setRent_end_date(long rent_end_date) {
            this.rent_end_date = rent_end_date;
        }

        public long getRent_start_date() {
            return rent_start_date;
        }

        public void setRent_start_date(long rent_start_date) {
            this.rent_start_date = rent_start_date;
        }

        public String getRoom_code() {
            return room_code;
        }

        public void setRoom_code(String room_code) {
            this.room_code = room_code;
        }

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public long getSale_date() {
            return sale_date;
        }

        public void setSale_date(long sale_date) {
            this.sale_date = sale_date;
        }

        /**
         * int status, unlike the String contract_status, supp_status and audit_status.
         */
        public int getSign_status() {
            return sign_status;
        }

        public void setSign_status(int sign_status) {
            this.sign_status = sign_status;
        }

        public String getSign_user_id() {
            return sign_user_id;
        }

        public void setSign_user_id(String sign_user_id) {
            this.sign_user_id = sign_user_id;
        }

        public int getTemplate_id() {
            return template_id;
        }

        public void setTemplate_id(int template_id) {
            this.template_id = template_id;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getUnit_id() {
            return unit_id;
        }

        public void setUnit_id(int unit_id) {
            this.unit_id = unit_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * int, reading 0 when the row never had it set.
         */
        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public long getVoid_date() {
            return void_date;
        }

        public void setVoid_date(long void_date) {
            this.void_date = void_date;
        }

        public long getSupp_issue_date() {
            return supp_issue_date;
        }

        public void setSupp_issue_date(long supp_issue_date) {
            this.supp_issue_date = supp_issue_date;
        }


        /**
         * String contract id, separate from the int id of the row and from sign_id.
         */
        public String getSign_contract_id() {
            return sign_contract_id;
        }

        public void setSign_contract_id(String sign_contract_id) {
            this.sign_contract_id = sign_contract_id;
        }

        /**
         * 生成的合同的文件id
         */
        private String sign_contract_fill_file_id;

        /**
         * 生成的合同的文件id
         */
        private String sign_contract_seal_file_id;

        /**
         * String file name stored apart from the two file id fields.
         */
        public String getSign_contract_filename() {
            return sign_contract_filename;
        }

        public void setSign_contract_filename(String sign_contract_filename) {
            this.sign_contract_filename = sign_contract_filename;
        }

        /**
         * Holds one file id; sign_contract_seal_file_id is a separate field, and setting one
         * leaves the other unchanged.
         */
        public String getSign_contract_fill_file_id() {
            return sign_contract_fill_file_id;
        }

        public void setSign_contract_fill_file_id(String sign_contract_fill_file_id) {
            this.sign_contract_fill_file_id = sign_contract_fill_file_id;
        }

        /**
         * Independent of sign_contract_fill_file_id even though both fields carry the same doc
         * text.
         */
        public String getSign_contract_seal_file_id() {
            return sign_contract_seal_file_id;
        }

        public void setSign_contract_seal_file_id(String sign_contract_seal_file_id) {
            this.sign_contract_seal_file_id = sign_contract_seal_file_id;
        }

    }
}
