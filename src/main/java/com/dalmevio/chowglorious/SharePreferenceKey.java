package com.dalmevio.chowglorious;

/**
 * 本地保存的KEY值
 *
 */
public class SharePreferenceKey {

    /** 配置信息 */
    public static final String Config = "config";

    /** 民政部数据
     * 省级、市级、区级
     * */
    public static final java.lang.String DISTRICT = "district";
    /**
     *上传图片后解析的token
     */
    public static final String TOKENA = "tokenA";

    /**
     * 上传图片后解析的token
     */
    public static final String TOKENB = "tokenB";

    /**
     * 用户个人信息等
     * */
    public static final String USERINFO = "userinfo";

    /**
     * 小区信息
     * */
    public final static String Community = "community";

    /**
     * 部门信息
     * */
    public final static String Department = "department";

    /**
     * 基本配置信息
     */
     public final static java.lang.String BASECONFIG = "baseconfig";
    /**
     * token值
     */
    public static final String TOKEN = "token";


    /**
     * BASEURL
     */
    public static final String BASEURL = "baseuri";
    /*** 版本号
     */
    public static final String VERSION = "version";
    /** 客户信息拉取时间
     * */
    public static final String Refresh_Time = "refresh_time";
    /** 登录输入的信息*/
    public final static String LOGININFO = "logininfo";
}
