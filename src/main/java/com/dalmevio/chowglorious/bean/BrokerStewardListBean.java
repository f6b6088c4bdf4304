/*
 * Holds a list of stewards, each entry a flat record of fifty-eight fields, all strings and each
 * with exactly one getter and one setter. Identity, contact, department, role, app, rating and
 * flag values all arrive and leave as text: the bean never parses a number, date or flag, so every
 * conversion and check falls to the code that reads it. The outer bean only wraps the list.
 */
package com.dalmevio.chowglorious.bean;

import com.dorrovo.base.bean.BaseBean;

import java.util.List;

/**
 * 所有的管家列表
 */
public class BrokerStewardListBean extends BaseBean {


    /**
     * Null until set, so callers check it before iterating; getData returns the stored list
     * itself, so changes made through it show up in the bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an outer bean. Unlike the deal-list and
     * broker-info entries, it does not implement Serializable, so an instance cannot be written
     * with Java serialization as it stands.
     */
    public static class DataBean {

        /**
         * The id is a string, so comparing two entries' ids needs equals rather than ==, and a
         * null id must be handled first.
         */
        private String id;
        private String username;
        private String department_id;
        /**
         * tel, call_tel and direct_number are separate fields; setting one never updates the
         * others.
         */
        private String tel;
        /**
         * Stored and returned unchanged, like every other field in this entry.
         */
        private String pwd;
        private String company_id;
        private String gender;
        /**
         * Birthday and the enroll, work, regular and resign dates are strings with no format
         * checked here; callers parse them, and a null or malformed value fails at that point.
         */
        private String birthday;
        private String id_card_number;
        /**
         * user_type, user_duty, status, account_type and app_status accept any string; no allowed
         * set is enforced by this class.
         */
        private String user_type;
        private String user_duty;
        private String user_code;
        private String email;
        private String enroll_date;
        private String work_date;
        private String regular_date;
        private String resign_date;
        private String status;
        private String create_time;
        private String update_time;
        /**
         * if_deleted and the other if_ fields are text flags, so callers test them with equals,
         * put the constant first or check for null, since an unset flag is null.
         */
        private String if_deleted;
        private String pri;
        private String role_id;
        /**
         * Held as text, so sorting by it directly puts "10" before "9"; parse it to a number first
         * for numeric order.
         */
        private String order_num;
        /**
         * master and master_id are kept independently; setting one does not change or check the
         * other.
         */
        private String master;
        private String master_id;
        private String account_type;
        private String app_status;
        private String app_sms_code;
        private String app_phone_type;
        private String app_code;
        private String app_registered_date;
        /**
         * erp_id, erp_role_id and erp_department_id are separate from id, role_id and
         * department_id, and nothing here keeps the two sets in step.
         */
        private String erp_id;
        private String erp_role_id;
        private String erp_department_id;
        private String if_web_site;
        private String web_site_time;
        private String if_hot;
        private String call_tel;
        /**
         * Both counts are strings. A rate needs both parsed: "45" and "50" give 45 / 50.0 = 0.9,
         * while an evaluation_count of "0" gives Infinity in double division or throws
         * ArithmeticException in int division, and a null or blank count makes Integer.parseInt
         * throw NumberFormatException.
         */
        private String good_evaluation_count;
        private String evaluation_count;
        private String avatar;
        private String introduce;
        private String direct_number;
        private String small_code;
        private String if_alert_birthday;
        private String app_id;
        private String xun_zhong_code;
        /**
         * Ids and names are each one string; splitting them into several departments, and keeping
         * the two lists aligned, is left to callers.
         */
        private String xieguan_dept_ids;
        private String xieguan_dept_names;
        /**
         * weiyue_deal_id and weiyue_deal_code are independent strings; setting one does not fill
         * the other.
         */
        private String weiyue_deal_id;
        private String weiyue_deal_code;
        private String if_xiaomishu;
        /**
         * x_number, bind_id, dongxin_x_number and subid are independent strings with no link
         * enforced between them.
         */
        private String x_number;
        private String bind_id;
        private String dongxin_x_number;
        private String subid;
        private String fx_usermanager_id;

        /**
         * Every getter below returns the stored string, or null if it was never set; every setter
         * accepts any value, null included.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public void setDepartment_id(String department_id) {
            this.department_id = department_id;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getId_card_number() {
            return id_card_number;
        }

        public void setId_card_number(String id_card_number) {
            this.id_card_number = id_card_number;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getUser_duty() {
            return user_duty;
        }

        public void setUser_duty(String user_duty) {
            this.user_duty = user_duty;
        }

        public String getUser_code() {
            return user_code;
        }

        public void setUser_code(String user_code) {
            this.user_code = user_code;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getEnroll_date() {
            return enroll_date;
        }

        public void setEnroll_date(String enroll_date) {
            this.enroll_date = enroll_date;
        }

        public String getWork_date() {
            return work_date;
        }

        public void setWork_date(String work_date) {
            this.work_date = work_date;
        }

        public String getRegular_date() {
            return regular_date;
        }

        public void setRegular_date(String regular_date) {
            this.regular_date = regular_date;
        }

        public String getResign_date() {
            return resign_date;
        }

        public void setResign_date(String resign_date) {
            this.resign_date = resign_date;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getIf_deleted() {
            return if_deleted;
        }

        public void setIf_deleted(String if_deleted) {
            this.if_deleted = if_deleted;
        }

        public String getPri() {
            return pri;
        }

        public void setPri(String pri) {
            this.pri = pri;
        }

        public String getRole_id() {
            return role_id;
        }

        public void setRole_id(String role_id) {
            this.role_id = role_id;
        }

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getMaster() {
            return master;
        }

        public void setMaster(String master) {
            this.master = master;
        }

        public String getMaster_id() {
            return master_id;
        }

        public void setMaster_id(String master_id) {
            this.master_id = master_id;
        }

        public String getAccount_type() {
            return account_type;
        }

        public void setAccount_type(String account_type) {
            this.account_type = account_type;
        }

        public String getApp_status() {
            return app_status;
        }

        public void setApp_status(String app_status) {
            this.app_status = app_status;
        }

        public String getApp_sms_code() {
            return app_sms_code;
        }

        public void setApp_sms_code(String app_sms_code) {
            this.app_sms_code = app_sms_code;
        }

        public String getApp_phone_type() {
            return app_phone_type;
        }

        public void setApp_phone_type(String app_phone_type) {
            this.app_phone_type = app_phone_type;
        }

        public String getApp_code() {
            return app_code;
        }

        public void setApp_code(String app_code) {
            this.app_code = app_code;
        }

        public String getApp_registered_date() {
            return app_registered_date;
        }

        public void setApp_registered_date(String app_registered_date) {
            this.app_registered_date = app_registered_date;
        }

        public String getErp_id() {
            return erp_id;
        }

        public void setErp_id(String erp_id) {
            this.erp_id = erp_id;
        }

        public String getErp_role_id() {
            return erp_role_id;
        }

        public void setErp_role_id(String erp_role_id) {
            this.erp_role_id = erp_role_id;
        }

        public String getErp_department_id() {
            return erp_department_id;
        }

        public void setErp_department_id(String erp_department_id) {
            this.erp_department_id = erp_department_id;
        }

        public String getIf_web_site() {
            return if_web_site;
        }

        public void setIf_web_site(String if_web_site) {
            this.if_web_site = if_web_site;
        }

        public String getWeb_site_time() {
            return web_site_time;
        }

        public void setWeb_site_time(String web_site_time) {
            this.web_site_time = web_site_time;
        }

        public String getIf_hot() {
            return if_hot;
        }

        public void setIf_hot(String if_hot) {
            this.if_hot = if_hot;
        }

        public String getCall_tel() {
            return call_tel;
        }

        public void setCall_tel(String call_tel) {
            this.call_tel = call_tel;
        }

        public String getGood_evaluation_count() {
            return good_evaluation_count;
        }

        public void setGood_evaluation_count(String good_evaluation_count) {
            this.good_evaluation_count = good_evaluation_count;
        }

        public String getEvaluation_count() {
            return evaluation_count;
        }

        public void setEvaluation_count(String evaluation_count) {
            this.evaluation_count = evaluation_count;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getDirect_number() {
            return direct_number;
        }

        public void setDirect_number(String direct_number) {
            this.direct_number = direct_number;
        }

        public String getSmall_code() {
            return small_code;
        }

        public void setSmall_code(String small_code) {
            this.small_code = small_code;
        }

        public String getIf_alert_birthday() {
            return if_alert_birthday;
        }

        public void setIf_alert_birthday(String if_alert_birthday) {
            this.if_alert_birthday = if_alert_birthday;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        /**
         * Returned as set; this class attaches no meaning to the value.
         */
        public String getXun_zhong_code() {
            return xun_zhong_code;
        }

        public void setXun_zhong_code(String xun_zhong_code) {
            this.xun_zhong_code = xun_zhong_code;
        }

        /**
         * Returns the whole stored string; it does not split it.
         */
        public String getXieguan_dept_ids() {
            return xieguan_dept_ids;
        }

        public void setXieguan_dept_ids(String xieguan_dept_ids) {
            this.xieguan_dept_ids = xieguan_dept_ids;
        }

        public String getXieguan_dept_names() {
            return xieguan_dept_names;
        }

        public void setXieguan_dept_names(String xieguan_dept_names) {
            this.xieguan_dept_names = xieguan_dept_names;
        }

        public String getWeiyue_deal_id() {
            return weiyue_deal_id;
        }

        public void setWeiyue_deal_id(String weiyue_deal_id) {
            this.weiyue_deal_id = weiyue_deal_id;
        }

        public String getWeiyue_deal_code() {
            return weiyue_deal_code;
        }

        public void setWeiyue_deal_code(String weiyue_deal_code) {
            this.weiyue_deal_code = weiyue_deal_code;
        }

        public String getIf_xiaomishu() {
            return if_xiaomishu;
        }

        public void setIf_xiaomishu(String if_xiaomishu) {
            this.if_xiaomishu = if_xiaomishu;
        }

        /**
         * x_number and dongxin_x_number are read and written separately.
         */
        public String getX_number() {
            return x_number;
        }

        public void setX_number(String x_number) {
            this.x_number = x_number;
        }

        public String getBind_id() {
            return bind_id;
        }

        public void setBind_id(String bind_id) {
            this.bind_id = bind_id;
        }

        public String getDongxin_x_number() {
            return dongxin_x_number;
        }

        public void setDongxin_x_number(String dongxin_x_number) {
            this.dongxin_x_number = dongxin_x_number;
        }

        public String getSubid() {
            return subid;
        }

        public void setSubid(String subid) {
            this.subid = subid;
        }

        /**
         * Last accessor pair, following the same store-and-return pattern as the rest.
         */
        public String getFx_usermanager_id() {
            return fx_usermanager_id;
        }

        public void setFx_usermanager_id(String fx_usermanager_id) {
            this.fx_usermanager_id = fx_usermanager_id;
        }
    }
}
