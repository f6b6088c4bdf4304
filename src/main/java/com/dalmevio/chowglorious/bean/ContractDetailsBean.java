/*
 * Holds the detail of a single contract: an outer bean wraps one nested DataBean whose fields are
 * plain values read and written through direct accessors. Part of the nested type uses public
 * fields with no accessors; six of them start as the String "0" rather than null, so reading them
 * never returns null unless code sets null. Several names match fields in ContractBean.DataBean
 * but use other Java types, such as int dates and String sign dates, so values cannot be copied
 * across without conversion.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;

/**
 * Adds only the data field to what BaseBean provides; data is null until setData is called, and
 * getData returns that same instance.
 */
public class ContractDetailsBean extends BaseBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * Not Serializable, unlike CommunityDetailBean's nested type; all date-like ints here read 0
	 * when unset.
	 */
	public static class DataBean {
		private int contract_type;
		private String deal_type;
		/**
		 * The rent dates are ints, while rent_start_time and rent_end_time further down are longs;
		 * the two pairs are separate fields and nothing keeps them in step.
		 */
		private int rent_start_date;
		private int rent_end_date;
		private int rent_duration_month;
		private String erp_complete_code;
		private String erp_agreement_code;
		private int issue_date;
		private String certify_date;
		private String sign_date;
		private String id_card;
		private String username;
		private String phone;
		private int sale_date;
		private int invalid_date;
		private int apply_void_date;
		private int owner_void_date;
		private int client_void_date;
		private int void_date;
		private String house_address;
		private int supp_issue_date;
		private String owner_void_username;
		private String client_void_username;
		private int is_annex;
		private String contract_status;
		private String user_type;

		/**
		 * A public field with no getter or setter, so it is read and written directly and starts
		 * as null.
		 */
		public String owner_tel;

		public int getAuth_type() {
			return auth_type;
		}

		public void setAuth_type(int auth_type) {
			this.auth_type = auth_type;
		}

		/**
		 * Declared after its accessors; Java resolves the field regardless of where in the class
		 * it appears.
		 */
		private int auth_type;

		public long getRent_end_time() {
			return rent_end_time;
		}

		public void setRent_end_time(long rent_end_time) {
			this.rent_end_time = rent_end_time;
		}

		public long getRent_start_time() {
			return rent_start_time;
		}

		public void setRent_start_time(long rent_start_time) {
			this.rent_start_time = rent_start_time;
		}

		/**
		 * Both values are longs with their own accessors above; unset they read 0.
		 */
		private long rent_end_time;
		private long rent_start_time;

		public String getSupp_status() {
			return supp_status;
		}

		public void setSupp_status(String supp_status) {
			this.supp_status = supp_status;
		}

		/**
		 * Declared after its accessors like auth_type; it starts as null.
		 */
		private String supp_status;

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

		public int getRent_start_date() {
			return rent_start_date;
		}

		public void setRent_start_date(int rent_start_date) {
			this.rent_start_date = rent_start_date;
		}

		public int getRent_end_date() {
			return rent_end_date;
		}

		public void setRent_end_date(int rent_end_date) {
			this.rent_end_date = rent_end_date;
		}

		public int getRent_duration_month() {
			return rent_duration_month;
		}

		public void setRent_duration_month(int rent_duration_month) {
			this.rent_duration_month = rent_duration_month;
		}

		public String getErp_complete_code() {
			return erp_complete_code;
		}

		public void setErp_complete_code(String erp_complete_code) {
			this.erp_complete_code = erp_complete_code;
		}

		public String getErp_agreement_code() {
			return erp_agreement_code;
		}

		public void setErp_agreement_code(String erp_agreement_code) {
			this.erp_agreement_code = erp_agreement_code;
		}

		public int getIssue_date() {
			return issue_date;
		}

		public void setIssue_date(int issue_date) {
			this.issue_date = issue_date;
		}

		public String getCertify_date() {
			return certify_date;
		}

		public void setCertify_date(String certify_date) {
			this.certify_date = certify_date;
		}

		public String getSign_date() {
			return sign_date;
		}

		public void setSign_date(String sign_date) {
			this.sign_date = sign_date;
		}

		public String getId_card() {
			return id_card;
		}

		public void setId_card(String id_card) {
			this.id_card = id_card;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public int getSale_date() {
			return sale_date;
		}

		public void setSale_date(int sale_date) {
			this.sale_date = sale_date;
		}

		public int getInvalid_date() {
			return invalid_date;
		}

		public void setInvalid_date(int invalid_date) {
			this.invalid_date = invalid_date;
		}

		public int getApply_void_date() {
			return apply_void_date;
		}

		public void setApply_void_date(int apply_void_date) {
			this.apply_void_date = apply_void_date;
		}

		public int getOwner_void_date() {
			return owner_void_date;
		}

		public void setOwner_void_date(int owner_void_date) {
			this.owner_void_date = owner_void_date;
		}

		public int getClient_void_date() {
			return client_void_date;
		}

		public void setClient_void_date(int client_void_date) {
			this.client_void_date = client_void_date;
		}

		public int getVoid_date() {
			return void_date;
		}

		public void setVoid_date(int void_date) {
			this.void_date = void_date;
		}

		public String getHouse_address() {
			return house_address;
		}

		public void setHouse_address(String house_address) {
			this.house_address = house_address;
		}

		public int getSupp_issue_date() {
			return supp_issue_date;
		}

		public void setSupp_issue_date(int supp_issue_date) {
			this.supp_issue_date = supp_issue_date;
		}

		public String getOwner_void_username() {
			return owner_void_username;
		}

		public void setOwner_void_username(String owner_void_username) {
			this.owner_void_username = owner_void_username;
		}

		public String getClient_void_username() {
			return client_void_username;
		}

		public void setClient_void_username(String client_void_username) {
			this.client_void_username = client_void_username;
		}

		public int getIs_annex() {
			return is_annex;
		}

		public void setIs_annex(int is_annex) {
			this.is_annex = is_annex;
		}

		public String getContract_status() {
			return contract_status;
		}

		public void setContract_status(String contract_status) {
			this.contract_status = contract_status;
		}

		public String getUser_type() {
			return user_type;
		}

		public void setUser_type(String user_type) {
			this.user_type = user_type;
		}

		/**
		 * These public Strings start as "0" instead of null, so an unset value reads "0" and
		 * Long.parseLong on it yields 0. Assigning null replaces the default, and code that reads
		 * them must then handle null.
		 */
		public String auth_date = "0";
		public String owner_sign_date = "0";
		public String client_sign_date = "0";
		public String receipt_sign_time = "0";
		public String receive_apply_abolish_time = "0";
		public String receive_confirm_abolish_time = "0";

	}
}
