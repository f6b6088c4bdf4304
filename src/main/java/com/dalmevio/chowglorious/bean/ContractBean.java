/*
 * Carries one page of contract records: the outer bean holds paging numbers and a list of nested
 * DataBean entries, and each entry is a flat set of contract, party, property, signing and voiding
 * fields with plain getters and setters. No method computes, validates or converts anything, so
 * whatever is stored is returned unchanged. Callers read paging values from the outer bean and
 * then walk getData(). Dates appear under two representations, long for the sign, void, apply and
 * rent dates and String for the other dates. That difference must be kept in mind when code
 * compares or formats them.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;

import java.util.List;

/**
 * Adds paging fields and a list to whatever BaseBean provides. Unlike CommunityDetailBean, neither
 * this class nor its nested type implements Serializable.
 */
public class ContractBean extends BaseBean {

	/**
	 * count, page and page_size are stored independently. Nothing here checks that page or
	 * page_size is positive or relates them to count or to the size of data.
	 */
	private int count;
	private int page;
	private int page_size;
	/**
	 * Null until setData is called; an empty page and an unset list are different states, and code
	 * iterating it must handle null.
	 */
	private List<DataBean> data;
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
	 * Returns the stored list reference, not a copy, so adding or removing entries through it
	 * changes this bean's contents.
	 */
	public List<DataBean> getData() {
		return data;
	}
	public void setData(List<DataBean> data) {
		this.data = data;
	}
	/**
	 * One contract entry. Its fields are declared in several groups with some accessors placed
	 * between them; Java does not depend on that order, so moving fields or methods changes
	 * nothing.
	 */
	public static class DataBean {

		/**
		 * Declared as a long, so it reads 0 when unset; the same holds for every other long date
		 * in this type.
		 */
		private long apply_void_date;
		private String apply_void_dept_id;
		private String apply_void_user_id;
		private String apply_void_username;
		/**
		 * Status values such as audit_status are kept as Strings; compare them with equals, since
		 * == tests identity and not content.
		 */
		private String audit_status;
		/**
		 * auth_type and business_type are ints that read 0 when unset, so 0 cannot be told apart
		 * from an absent value.
		 */
		private int auth_type;
		private String block;
		private String block_id;
		private int business_type;
		private String client_code;
		private String client_id;
		private String client_name;
		private long client_sign_date;
		/**
		 * Its getter and setter sit directly below, ahead of the remaining fields; only their
		 * placement differs from the other accessor pairs.
		 */
		private String client_sign_user_id;

		public String getClient_sign_user_id() {
			return client_sign_user_id;
		}

		public void setClient_sign_user_id(String client_sign_user_id) {
			this.client_sign_user_id = client_sign_user_id;
		}

		/**
		 * The fields from here to rent_start_date continue the declaration list; their accessors
		 * follow further down in the class.
		 */
		private String client_tel;
		private long client_void_date;
		private String client_void_username;
		private String community;
		private String community_id;
		private String company_id;
		/**
		 * complete_date, invalid_date, issue_date, sale_date and void_date are Strings, unlike the
		 * long dates in this type, so sorting or comparing them together needs a conversion step.
		 */
		private String complete_date;
		private String contract_status;
		private int contract_type;
		private String deal_type;
		private String dept_id;
		private String district;
		private String erp_agreement_code;
		private String erp_complete_code;
		private String erp_deal_id;
		private String gmt_create;
		private String gmt_modified;
		private String house_address;
		private String house_code;
		private String house_id;
		private String id;
		private String invalid_date;
		/**
		 * is_deleted, is_sale and is_sign are Strings rather than booleans, so a check on them is
		 * a string comparison and null is a possible third state.
		 */
		private String is_deleted;
		private String is_sale;
		private String is_sign;
		private String issue_date;
		private String owner_name;
		private long owner_sign_date;
		private String owner_tel;
		private long owner_void_date;
		private String owner_void_username;
		private String purpose;
		private String region;
		/**
		 * The rent duration is a String while the rent start and end dates are longs, so
		 * arithmetic combining them needs parsing first.
		 */
		private String rent_duration_month;
		private long rent_start_date;
		/**
		 * Its accessors sit right below, apart from the other accessor pairs.
		 */
		private long rent_end_date;

		public long getRent_end_date() {
			return rent_end_date;
		}

		public void setRent_end_date(long rent_end_date) {
			this.rent_end_date = rent_end_date;
		}

		private String room_code;
		private String room_id;
		private String sale_date;
		private String sign_contract_filename;
		private String sign_contract_fill_file_id;
		private String sign_contract_id;
		private String sign_contract_seal_file_id;
		private String sign_id;
		private String sign_status;
		private String sign_user_id;
		/**
		 * sup_num and sup_remind_num are ints starting at 0; no setter enforces any relation
		 * between them.
		 */
		private int sup_num;
		private int sup_remind_num;
		private String supp_issue_date;
		private String template_id;
		private String unit;
		private String unit_id;
		private String user_id;
		private String username;
		private String version;
		private String void_date;
		/**
		 * is_upload_prove and is_annex are ints, while the other is_ fields are Strings, so each
		 * flag must be tested in its own type.
		 */
		private int is_upload_prove;
		private int is_annex;

		public int getIs_upload_prove() {
			return is_upload_prove;
		}

		public void setIs_upload_prove(int is_upload_prove) {
			this.is_upload_prove = is_upload_prove;
		}

		public int getIs_annex() {
			return is_annex;
		}

		public void setIs_annex(int is_annex) {
			this.is_annex = is_annex;
		}

		public long getApply_void_date() {
			return apply_void_date;
		}

		public void setApply_void_date(long apply_void_date) {
			this.apply_void_date = apply_void_date;
		}

		public String getApply_void_dept_id() {
			return apply_void_dept_id;
		}

		public void setApply_void_dept_id(String apply_void_dept_id) {
			this.apply_void_dept_id = apply_void_dept_id;
		}

		public String getApply_void_user_id() {
			return apply_void_user_id;
		}

		public void setApply_void_user_id(String apply_void_user_id) {
			this.apply_void_user_id = apply_void_user_id;
		}

		public String getApply_void_username() {
			return apply_void_username;
		}

		public void setApply_void_username(String apply_void_username) {
			this.apply_void_username = apply_void_username;
		}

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

		public String getBlock_id() {
			return block_id;
		}

		public void setBlock_id(String block_id) {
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

		public String getClient_id() {
			return client_id;
		}

		public void setClient_id(String client_id) {
			this.client_id = client_id;
		}

		public String getClient_name() {
			return client_name;
		}

		public void setClient_name(String client_name) {
			this.client_name = client_name;
		}

		/**
		 * Long here, whereas ContractDetailsBean.DataBean holds client_sign_date as a String
		 * defaulting to "0". Copying between the two types needs an explicit conversion.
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

		public String getCommunity_id() {
			return community_id;
		}

		public void setCommunity_id(String community_id) {
			this.community_id = community_id;
		}

		public String getCompany_id() {
			return company_id;
		}

		public void setCompany_id(String company_id) {
			this.company_id = company_id;
		}

		public String getComplete_date() {
			return complete_date;
		}

		public void setComplete_date(String complete_date) {
			this.complete_date = complete_date;
		}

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

		public String getDept_id() {
			return dept_id;
		}

		public void setDept_id(String dept_id) {
			this.dept_id = dept_id;
		}

		public String getDistrict() {
			return district;
		}

		public void setDistrict(String district) {
			this.district = district;
		}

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

		public String getErp_deal_id() {
			return erp_deal_id;
		}

		public void setErp_deal_id(String erp_deal_id) {
			this.erp_deal_id = erp_deal_id;
		}

		/**
		 * gmt_create and gmt_modified are Strings and are returned exactly as stored; nothing here
		 * parses or orders them.
		 */
		public String getGmt_create() {
			return gmt_create;
		}

		public void setGmt_create(String gmt_create) {
			this.gmt_create = gmt_create;
		}

		public String getGmt_modified() {
			return gmt_modified;
		}

		public void setGmt_modified(String gmt_modified) {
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

		public String getHouse_id() {
			return house_id;
		}

		public void setHouse_id(String house_id) {
			this.house_id = house_id;
		}

		/**
		 * id is a String with no format check; null is returned when it was never set.
		 */
		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getInvalid_date() {
			return invalid_date;
		}

		public void setInvalid_date(String invalid_date) {
			this.invalid_date = invalid_date;
		}

		public String getIs_deleted() {
			return is_deleted;
		}

		public void setIs_deleted(String is_deleted) {
			this.is_deleted = is_deleted;
		}

		public String getIs_sale() {
			return is_sale;
		}

		public void setIs_sale(String is_sale) {
			this.is_sale = is_sale;
		}

		public String getIs_sign() {
			return is_sign;
		}

		public void setIs_sign(String is_sign) {
			this.is_sign = is_sign;
		}

		public String getIssue_date() {
			return issue_date;
		}

		public void setIssue_date(String issue_date) {
			this.issue_date = issue_date;
		}

		public String getOwner_name() {
			return owner_name;
		}

		public void setOwner_name(String owner_name) {
			this.owner_name = owner_name;
		}

		/**
		 * owner_sign_date is a long here but a String defaulting to "0" in
		 * ContractDetailsBean.DataBean.
		 */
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

		public String getRent_duration_month() {
			return rent_duration_month;
		}

		public void setRent_duration_month(String rent_duration_month) {
			this.rent_duration_month = rent_duration_month;
		}

		/**
		 * rent_start_date and rent_end_date are long here but int in ContractDetailsBean.DataBean,
		 * whose int range stops at 2,147,483,647.
		 */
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

		public String getRoom_id() {
			return room_id;
		}

		public void setRoom_id(String room_id) {
			this.room_id = room_id;
		}

		public String getSale_date() {
			return sale_date;
		}

		public void setSale_date(String sale_date) {
			this.sale_date = sale_date;
		}

		public String getSign_contract_filename() {
			return sign_contract_filename;
		}

		public void setSign_contract_filename(String sign_contract_filename) {
			this.sign_contract_filename = sign_contract_filename;
		}

		public String getSign_contract_fill_file_id() {
			return sign_contract_fill_file_id;
		}

		public void setSign_contract_fill_file_id(String sign_contract_fill_file_id) {
			this.sign_contract_fill_file_id = sign_contract_fill_file_id;
		}

		public String getSign_contract_id() {
			return sign_contract_id;
		}

		public void setSign_contract_id(String sign_contract_id) {
			this.sign_contract_id = sign_contract_id;
		}

		public String getSign_contract_seal_file_id() {
			return sign_contract_seal_file_id;
		}

		public void setSign_contract_seal_file_id(String sign_contract_seal_file_id) {
			this.sign_contract_seal_file_id = sign_contract_seal_file_id;
		}

		public String getSign_id() {
			return sign_id;
		}

		public void setSign_id(String sign_id) {
			this.sign_id = sign_id;
		}

		public String getSign_status() {
			return sign_status;
		}

		public void setSign_status(String sign_status) {
			this.sign_status = sign_status;
		}

		public String getSign_user_id() {
			return sign_user_id;
		}

		public void setSign_user_id(String sign_user_id) {
			this.sign_user_id = sign_user_id;
		}

		public int getSup_num() {
			return sup_num;
		}

		public void setSup_num(int sup_num) {
			this.sup_num = sup_num;
		}

		public int getSup_remind_num() {
			return sup_remind_num;
		}

		public void setSup_remind_num(int sup_remind_num) {
			this.sup_remind_num = sup_remind_num;
		}

		public String getSupp_issue_date() {
			return supp_issue_date;
		}

		public void setSupp_issue_date(String supp_issue_date) {
			this.supp_issue_date = supp_issue_date;
		}

		public String getTemplate_id() {
			return template_id;
		}

		public void setTemplate_id(String template_id) {
			this.template_id = template_id;
		}

		public String getUnit() {
			return unit;
		}

		public void setUnit(String unit) {
			this.unit = unit;
		}

		public String getUnit_id() {
			return unit_id;
		}

		public void setUnit_id(String unit_id) {
			this.unit_id = unit_id;
		}

		public String getUser_id() {
			return user_id;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		/**
		 * void_date is a String here, while the void dates of the individual parties above are
		 * longs.
		 */
		public String getVoid_date() {
			return void_date;
		}

		public void setVoid_date(String void_date) {
			this.void_date = void_date;
		}
	}
}
