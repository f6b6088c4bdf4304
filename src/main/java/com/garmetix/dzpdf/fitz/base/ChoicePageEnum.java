/*
 * Lists the app's screens as constants, each holding a numeric code, a string resource id for its
 * description, a from value and an additional object. Every constant is declared with null from
 * and additional. The codes run from 1 to 52 in declaration order, with UNKNOWN at -1. Each
 * constant is a process-wide singleton with public setters, so any value set on one, such as from
 * or additional, is seen by every later reader of that constant until it is changed again.
 */
package com.garmetix.dzpdf.fitz.base;

import com.garmetix.dzpdf.R;

public enum  ChoicePageEnum {

    /**
     * Codes go up by one with each constant, so a new screen added before UNKNOWN should take 53.
     */
    APP_START(1, R.string.activity_app_start, null, null),
    LOGIN_REGISTER(2, R.string.activity_login_register, null, null),
    SIGN_IN(3, R.string.activity_sign_in,null, null),
    REGISTER_USER(4, R.string.activity_register_user,null, null),

    MAIN_PAGE(5, R.string.activity_main_page,null, null),
    MY_DOCUMENT(6, R.string.activity_my_document,null, null),
    PERSONAL_DATA(7, R.string.activity_personal_data,null, null),

    PERSON_CONFIRM(8, R.string.activity_person_confirm,null, null),
    FORGET_PASS(9, R.string.activity_forget_pass,null, null),
    CHANGE_PASS(10, R.string.activity_change_pass,null, null),
    PROVE_SHOW(11, R.string.activity_prove_show,null, null),

    MY_CONTACT(12, R.string.activity_my_contact,null, null),
    CONTACT_DETAIL(13, R.string.activity_contact_detail,null, null),

    EDIT_CONTACT(14, R.string.activity_edit_contact,null, null),
    CONTACT_TYPE(15, R.string.activity_contact_type,null, null),
    MY_CODE(16, R.string.activity_my_code,null, null),
    SCAN_CODE(17, R.string.activity_scan_code,null, null),

    NEW_CONTACT(18, R.string.activity_new_contact,null, null),
    HELP_CENTER(19, R.string.activity_help_center,null, null),
    MY_NOTE(20, R.string.activity_my_note,null, null),
    FEED_BACK(21, R.string.activity_feed_back,null, null),

    MY_MEAL(22, R.string.activity_my_meal,null, null),
    ALL_MEAL(23, R.string.activity_all_meal,null, null),
    MEAL_ORDER(24, R.string.activity_meal_order,null, null),
    PAY_CHOICE(25, R.string.activity_pay_choice,null, null),
    MY_ORDER(26, R.string.activity_my_order,null, null),
    FILE_TYPE(27, R.string.activity_file_type,null, null),
    LOCAL_FILE(28, R.string.activity_local_file,null, null),
    CONTRACT_INFO(29, R.string.activity_contract_info,null, null),
    SIGNER_ADD(30, R.string.activity_signer_add,null, null),
    CREATE_SIGNER(31, R.string.activity_create_signer,null, null),
    DOCUMENT_SHOW(32, R.string.activity_document_show,null, null),
    SIGN_NAME(33, R.string.activity_sign_name,null, null),
    ADD_SOCIAL(34, R.string.activity_add_social,null, null),
    MY_SEAL(35, R.string.activity_my_seal,null, null),
    DOCUMENT_DETAIL(36, R.string.activity_document_detail,null, null),
    MY_SET(37, R.string.activity_my_set,null, null),
    GUIDE_PAGE(38, R.string.activity_guide_page,null, null),
    CONTRACT_SUCCESS(39, R.string.activity_contract_success,null, null),
    CHANGE_ADDRESS(40, R.string.activity_change_address,null, null),
    All_PICTURE(41, R.string.activity_all_picture,null, null),
    CHANGE_PHONE(42, R.string.activity_change_phone,null, null),

    SCAN_RESULT(43, R.string.activity_scan_result,null, null),
    WEB_RULE(44, R.string.activity_web_rule,null, null),
    AUTH_SEAL(45, R.string.activity_auth_seal,null, null),
    AUTH_SEND(46, R.string.activity_auth_send,null, null),
    ADD_SEAL(47, R.string.activity_add_seal,null, null),
    AUTH_CONTRACT(48, R.string.activity_auth_contract,null, null),
    AUTH_SUCCESS(49, R.string.activity_auth_success,null, null),
    CLOCK_IN(50, R.string.activity_clock_in,null, null),
    GESTURE_LOGIN(51, R.string.activity_gesture_login,null, null),
    FINGERPRINT_LOGIN(52, R.string.activity_fingerprint_login,null, null),


    /**
     * UNKNOWN uses -1 so that it stays outside the positive range used by real screens.
     */
    UNKNOWN(-1, R.string.activity_unknown,null, null);

    /**
     * code, description and from are package-private, so code in the same package can assign them
     * directly without the setters.
     */
    int code;
    /**
     * Holds an R.string id rather than the text, so it needs to be resolved through a Context or
     * Resources to display.
     */
    int description;
    String from; // 跳转页面代码
    private Object additional;

    /**
     * Enum constructors run once per constant when the class loads, so these are only initial
     * values.
     */
    ChoicePageEnum(int code, int description, String from, Object additional) {
        this.code = code;
        this.description = description;
        this.from = from;
        this.additional = additional;
    }

    public int getCode() {
        return code;
    }

    /**
     * Changing this rewrites the code for every user of the constant, and it can make two
     * constants share one code.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public int getDescription() {
        return description;
    }

    public void setDescription(int description) {
        this.description = description;
    }

    public String getFrom() {
        return from;
    }

    /**
     * from starts null on every constant, so readers need to handle null until something sets it.
     */
    public void setFrom(String from) {
        this.from = from;
    }

    public Object getAdditional() {
        return additional;
    }

    /**
     * additional can hold any object, and it stays attached to the shared constant until it is
     * replaced.
     */
    public void setAdditional(Object additional) {
        this.additional = additional;
    }

}
