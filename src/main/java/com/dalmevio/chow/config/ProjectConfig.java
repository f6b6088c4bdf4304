/*
 * Static, process-wide settings: identifiers, a mutable test flag, and a server base that url()
 * uses to rewrite hard-coded server addresses.
 */
package com.dalmevio.chow.config;

public class ProjectConfig {
	//公司识别号
	public static int COMPANY_CODE=80899984;
	//应用包名
	public static String PACKAGENAME="com.dalmevio.chowglorious";
	/**
	 * Starts true, but EallApplication.onCreate sets it to false at app start, so code that runs
	 * after that sees false.
	 */
	public static boolean isTest=true;//如果是测试环境则为true，否则为false
	/**
	 * 服务器地址：代码里写的每个服务器地址（见 url()）都换成它的协议+主机+端口，路径不变。取系统属性 chow.server，
	 * 默认本机的替身服务器 stubs/server（README）；设为空串则用代码里写的原地址。
	 */
	public static String SERVER = System.getProperty("chow.server", "http://127.0.0.1:8090");

	public static String url(String u) {
		return SERVER == null || SERVER.isEmpty() || u == null ? u : u.replaceFirst("^https?://[^/]+", SERVER);
	}


	//微信ID
	public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";
	//微信appid对应的秘钥
	public static final String WECHAT_APPSECRET = "YOUR_WECHAT_APPSECRET";

	/** QQ_APPID */
	public static final String QQ_APPID = "YOUR_QQ_APPID";

	public static final String QQ_APPKEY = "YOUR_QQ_APPKEY";
	//小米推送AppID
	public static final java.lang.String XIAOMI_APPID = "YOUR_XIAOMI_APPID";
	//小米推送AppKEY
	public static final java.lang.String XIAOMI_APPIKEY = "YOUR_XIAOMI_APPKEY";
	//华为推送AppID
	public static final java.lang.String HUAWEI_APPID = "YOUR_HUAWEI_APPID";

}
