/*
 * Supplies the endpoint URLs the app calls, as strings built by appending fixed paths to one of
 * several base addresses. Main API paths are appended to baseUri, which the constructor reads once
 * from the "token" preferences file. The broker, deal, contract, community, wiki and signing bases
 * are chosen by ProjectConfig.isTest on each call and passed through ProjectConfig.url. Callers
 * create an instance after the base address has been saved, then call the getter for the endpoint
 * they need.
 */
package com.dalmevio.chowglorious.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.WindowManager;

import com.dalmevio.chow.config.ProjectConfig;
import com.dalmevio.chowglorious.EallApplication;

public class UrlManager {
    public static String key = "YOUR_KEY";

    private String token = "";



    /**
     * 动真乾真基础地址
     */
    public static String DZQZ_BASEURL = ProjectConfig.url("https://qz.alpha-estate.example/api/");


    /**
     * Main API host. It is empty when no "baseuri" preference has been saved, and every
     * baseUri-based getter then returns a bare path such as "/data/login".
     */
    private String baseUri;

    /**
     * The context parameter is not read. Preferences come from the application instance, so both
     * fields hold what was stored before this object was created.
     */
    public UrlManager(Context context) {
        SharedPreferences sp = EallApplication.getInstance().getSharedPreferences(
                "token", Context.MODE_PRIVATE);
        baseUri = sp.getString("baseuri", "");
        token = sp.getString("token", "");
    }


    /**
     * 获取屏幕宽度
     *
     * @param context
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        final float scale = context.getResources().getDisplayMetrics().density;
        // Does the same dp conversion as URLParams, but inline: pixel width divided by density,
        // plus 0.5, with the int cast truncating so the result rounds to nearest. For example,
        // 1080 px at density 2.75 gives 392.7 + 0.5 = 393.2, returned as 393.
        return (int) ((wm.getDefaultDisplay().getWidth() / scale) + 0.5f);
    }


    /**
     * 升级配置
     */
    public String getAppUpdateAndConfigBaseUrl() {
        // Update and config URLs use a fixed host rather than baseUri, so they do not depend on
        // the stored "baseuri" preference.
        return ProjectConfig.url(ProjectConfig.isTest ? "https://app.beta-home.example/api" : "https://app.beta-home.example/api");
    }

    /**
     * 升级接口
     */
    public String getAppUpdateUrl() {
        // The base has no trailing slash, so the appended path supplies the separator.
        return getAppUpdateAndConfigBaseUrl() + "/update/app_update";
    }

    /**
     * Returns the token read in the constructor; it is a snapshot and does not follow later writes
     * to the preference.
     */
    public String getToken() {
        return token;
    }

    /**
     * The main API getters concatenate baseUri with a path that starts with a slash, so a stored
     * base ending in a slash yields a double slash.
     */
    public String getArea() {
        return baseUri + "/data/getAllCommunityList";
    }

    public String getDarment() {
        return baseUri + "/data/getAllDepartmentAndUser";
    }

    public String getBaseConfig() {
        return baseUri + "/data/getAllProfileList";
    }




    public String getRoomCode() {
        return baseUri + "/data/RoomCode";
    }

    public String getMeData() {
        return baseUri + "/data/myPage";
    }

    public String Qrcode() {
        return baseUri + "/data/qrCode";
    }

    public String loginOut() {
        return baseUri + "/login/loginOut";
    }

    public String IMAction() {
        return baseUri + "/data/ImAction";
    }

    public String getSaveUserInfo() {
        return baseUri + "/data/editAvatar";
    }


    public String getImageVerify() {
        return baseUri + "/data/sendImageVerify";
    }

    public String getVerifyCode() {
        return baseUri + "/data/sendVerifyCode";
    }

    public String getLogin() {
        return baseUri + "/data/login";
    }

    public String getHouseAll() {
        return baseUri + "/data/getHouseAll";
    }


    public String setCitys() {
        return baseUri + "/data/SetCitys";
    }


    /**
     * The group prefix (data, house, customer, login) is part of each literal path, not of
     * baseUri, so one host serves every group.
     */
    public String findRoomList() {
        return baseUri + "/house/MapFindRoomList";

    }

    public String getBrowsingHistory() {
        return baseUri + "/customer/browsingHistory";
    }

    public String getLookRoomRecord() {
        return baseUri + "/customer/checkingRecord";
    }

    public String getMineHouse() {
        return baseUri + "/customer/mineHouse";
    }

    public String getCheckEvaluation() {
        return baseUri + "/customer/checkEvaluation";
    }


    public String addEvaluation() {
        return baseUri + "/customer/addEvaluation";
    }


    public String getEntrusted() {
        return baseUri + "/customer/entrusted";
    }

    public String getFindRoom() {
        return baseUri + "/customer/findRoom";
    }

    public String getSaleAndRent() {
        return baseUri + "/customer/entrustSaleAndRent";
    }

    public String getTosaleAndTorent() {
        return baseUri + "/customer/entrustTosaleAndTorent";
    }




    public String getMyClientNeed() {
        return baseUri + "/customer/MyClientNeed";
    }


    public String getSetup() {
        return baseUri + "/data/setup";
    }

    public String getCitylistinterface() {
        return baseUri + "/data/citylistinterface";
    }

    public String getNewHouseList() {
        return baseUri + "/house/newHouseList";
    }

    public String getInterestingStep3List() {
        return baseUri + "/house/indexProfile";
    }

    public String saveInteresting() {
        return baseUri + "/house/indexProfileSave";
    }

    public String getSavedTags() {
        return baseUri + "/house/customTag";
    }

    /*-------------------经纪人相关接口------------------*/

    public String getBrokerBaseUri() {
        // Broker host with port, chosen on every call by ProjectConfig.isTest. All broker
        // endpoints below go through one /brokertransfer/main entry point and differ only in their
        // service and action query parameters.
        return ProjectConfig.url(ProjectConfig.isTest ? "http://test-broker.alpha-estate.example:8911" : "http://broker.alpha-estate.example:8911");
    }

    public String sendVerifyCodeByPost() {
        // These broker URLs already carry a query string, so any extra GET parameters a caller
        // appends must start with & rather than ?.
        return getBrokerBaseUri() + "/brokertransfer/main?service=BrokerC&action=sendVerifyCode";
    }

    public String getStewardListByPost() {
        return getBrokerBaseUri() + "/brokertransfer/main?service=BrokerC&action=getStewardList";
    }


    public String getRegisterBrokerByPost() {
        return getBrokerBaseUri() + "/brokertransfer/main?service=BrokerC&action=register";
    }

    /**
     * 说明 ： 密码登录
     */
    public String getLoginPwdBrokerByPost() {
        return getBrokerBaseUri() + "/brokertransfer/main?service=BrokerC&action=login";
    }

    /**
     * 说明 ： 验证码登录
     */
    public String getLoginSmsCodeBrokerByPost() {
        return getBrokerBaseUri() + "/brokertransfer/main?service=BrokerC&action=loginBySmsCode";
    }

    /**
     * 获取经纪人用户信息
     */
    public String getBrokerUserInfo() {
        return getBrokerBaseUri() + "/brokertransfer/main?service=BrokerMyIndexService&action=myInfo";
    }

    /**
     * 经纪人首页房源列表
     */
    public String getBrokerRoomList() {
        return getBrokerBaseUri() + "/brokertransfer/main?service=BrokerIndexService&action=brokerIndex";
    }

    /**
     * 说明 ： 获取佣金
     */
    public String getBrokerCommissionByPost() {
        return getBrokerBaseUri() + "/brokertransfer/main?service=BrokerMyIndexService&action=getCommission";
    }

    //上传图片
    public String getBrokerImageUpload() {
        return getBrokerBaseUri() + "/brokertransfer/main?service=CommonService&action=imageUpload";
    }

    public String getBrokerCreateBank() {
        return getBrokerBaseUri() + "/brokertransfer/main?service=BrokerBankService&action=createBank";
    }

    //报备客户、报备可选的社区列表（BrokerGuestRegisterActivity按字段读取）
    public final String BROKER_CLIENT_REPORT = getBrokerReport();
    /**
     * These final fields are computed by instance initializers before the constructor body runs,
     * while baseUri is still null. That order works because getBrokerReport and getBrokerHouses
     * only use getBrokerBaseUri. Each instance keeps the values fixed at construction, even if
     * ProjectConfig.isTest changes later.
     */
    public final String BROKER_CLIENT_REPORT_HOUSES = getBrokerHouses();

    //获取社区列表
    public String getBrokerHouses() {
        return getBrokerBaseUri() + "/brokertransfer/main?service=BrokerReportService&action=getCommunityList";
    }

    public String getBrokerReport() {
        return getBrokerBaseUri() + "/brokertransfer/main?service=BrokerReportService&action=brokerReport";
    }

    public String getBrokerBank() {
        return getBrokerBaseUri() + "/brokertransfer/main?service=BrokerBankService&action=getBank";
    }

    public String getBrokerCreateWithdraw() {
        return getBrokerBaseUri() + "/brokertransfer/main?service=BrokerWithdrawService&action=createWithdraw";
    }

    public String getBrokerWithdraw() {
        return getBrokerBaseUri() + "/brokertransfer/main?service=BrokerWithdrawService&action=getBrokerWithdraw";
    }

    public String getBrokerCommissionList() {
        return getBrokerBaseUri() + "/brokertransfer/main?service=BrokerMyIndexService&action=getCommissionList";
    }

    public String getBrokerReportList() {
        return getBrokerBaseUri() + "/brokertransfer/main?service=BrokerReportService&action=brokerReportList";
    }

    /**
     * 添加房源收藏
     */
    public String getAddMyFavorite() {
        return getBrokerBaseUri() + "/brokertransfer/main?service=BrokerIndexService&action=addMyFavorite";
    }

    //}============经济人相关接口==============

    //{============h5接口==============//

    /**
     * 获取h5base地址
     */
    public static String getH5BaseUri() {
        // Being static, it can be read without an instance or any stored preference.
        return ProjectConfig.url(ProjectConfig.isTest ? "http://test-h5broker.alpha-estate.example" : "http://h5.broker.alpha-estate.example");
    }

    /**
     * 单独发送推送
     */
    public String getSendTxtByEach() {
        // Although it sits in the H5 group, this path is appended to baseUri, the main API host,
        // and not to getH5BaseUri.
        return baseUri + "/im/sendTxtByEach";
    }
    //}============h5接口==============//

    //{ ====================== 交件相关接口 ==========================

    /**
     * 交件接口uri
     */
    public String getDealBaseUri() {
        // Deal host. The three deal endpoints below share the
        // /certificateprocessingtransfer/transfer entry point and select the operation through
        // service and action query parameters.
        return ProjectConfig.url(ProjectConfig.isTest ? "http://203.0.113.10:8080" : "https://mp.alpha-estate.example");
    }

    /**
     * 交件列表
     */
    public String getMyDealList() {
        return getDealBaseUri() + "/certificateprocessingtransfer/transfer?service=CertificateProcessingClientService&action=getList";
    }

    /**
     * 交件详情
     */
    public String getMyDealDetail() {
        return getDealBaseUri() + "/certificateprocessingtransfer/transfer?service=CertificateProcessingClientService&action=getDetail";
    }

    /**
     * 提交评价
     */
    public String addMyDealEvaluation() {
        return getDealBaseUri() + "/certificateprocessingtransfer/transfer?service=CertificateProcessingClientService&action=addEvaluation";
    }
    //} ======================交件相关接口 ==========================


    //{ ======================合同相关接口 ==========================


    /**
     * 合同域名
     */
    public static String getContractBaseUri() {
        // Static contract host without a trailing slash. The contract, receipt, material, SMS and
        // signing paths below all start with a slash and are appended to it. Static helpers such
        // as calvalixSign can only call it because it is static too.
        return ProjectConfig.url(ProjectConfig.isTest ? "https://api.test.alpha-estate.example/contract-service" : "https://api.beta-home.example/contract-service");
    }


    /**
     * 合同图片域名
     */
    public static String getContractImgBaseUri() {
        // Unlike getContractBaseUri, this ends with a slash, so a relative image path can be
        // appended directly.
        return ProjectConfig.url(ProjectConfig.isTest ? "https://api.test.alpha-estate.example/contract-service/" : "https://cdn.alpha-estate.example/");
    }

    /**
     * 合同列表
     */
    public String getContract() {
        return getContractBaseUri() + "/contract/app-list";
    }

    /**
     * 合同详情
     */
    public String getContractDetail() {
        // With a trailing slash, whatever a caller appends becomes a new path segment rather than
        // extending the last one; several contract and receipt paths below follow this form.
        return getContractBaseUri() + "/contract/detail/";
    }


    /**
     * 合同下载
     */
    public String getContractDownloadUrl() {
        return getContractBaseUri() + "/contract/download/";
    }

    /**
     * 合同发送邮箱
     */
    public String getContractSendEmail() {
        return getContractBaseUri() + "/contract/mail-send/";
    }

    public String getContractSuppSendEmail() {
        return getContractBaseUri() + "/contract-supp/mail-send/";
    }


    /**
     * 收据列表
     */
    public String getReceipt() {
        return getContractBaseUri() + "/receipt/client/page-list/";
    }

    /**
     * 收据下载
     */
    public String getReceiptDownload() {
        return getContractBaseUri() + "/receipt/client/download/";
    }

    /**
     * 收据发送邮箱
     */
    public String getReceiptSendEmail() {
        return getContractBaseUri() + "/receipt/client/download/";
    }

    public String getContractSuppDownload() {
        return getContractBaseUri() + "/contract-supp/download";
    }

    public String contractSuppAppList() {
        return getContractBaseUri() + "/contract-supp/app-list";
    }

    public String contractSuppDetail() {
        return getContractBaseUri() + "/contract-supp/detail";
    }

    /**
     * 收据详情
     */
    public String getReceiptDetail() {
        return getContractBaseUri() + "/receipt/client/detail/";
    }

    public String getReceiptAbolish() {
        return getContractBaseUri() + "/receipt/client/abolish/";
    }

    public String getSignCertifyAdd() {
        return getContractBaseUri() + "/sign-certify/add/";
    }

    public String smsSentVerifyCode() {
        return getContractBaseUri() + "/sms/sent-verify-code/";
    }

    public String smsCheckVerifyCode() {
        return getContractBaseUri() + "/sms/check-verify-code/";
    }

    public static String calvalixSign() {
        // Static like getContractBaseUri, so it can be called without an instance; calvalixToken
        // works the same way.
        return getContractBaseUri() + "/calvalix/app/sign";
    }

    public String getWikiBaseUrl() {
        // Host for the SignContractApi endpoints, chosen on each call by ProjectConfig.isTest like
        // the other service hosts.
        return ProjectConfig.url(ProjectConfig.isTest ? "https://t-erp.alpha-estate.example" : "https://erp.beta-home.example");
    }

    public String getCompanyIdByCity() {
        return getWikiBaseUrl() + "/SignContractApi/getCompanyIdByCity";
    }
    public String signContractCertifyType(){
        return getWikiBaseUrl() + "/SignContractApi/certifyType";
    }

    public String signCertify() {
        return getContractBaseUri() + "/sign-certify/phone";
    }

    public static String calvalixToken() {
        return getContractBaseUri() + "/calvalix/app/token";
    }

    public String getOauthToken() {
        // The OAuth and authentication-query paths go to getDzqzBaseUri, which has one fixed host
        // and no test alternative. Both add the /api/v1 prefix themselves.
        return getDzqzBaseUri() + "/api/v1/oauth/token";
    }

    public String authenticationEncryQuery() {
        return getDzqzBaseUri() + "/api/v1/authentication/encryQuery";
    }

    public String contractAbolish() {
        return getContractBaseUri() + "/contract/abolish";
    }

    public String contractSuppAbolish() {
        return getContractBaseUri() + "/contract-supp/abolish";
    }

    public String receiptClientAbolish() {
        return getContractBaseUri() + "/receipt/client/abolish/";
    }

    public String contractMaterialSeal() {
        return getContractBaseUri() + "/contract-material/reuse/";
    }


    public String contractMaterialList() {
        return getContractBaseUri() + "/contract-material/list/";
    }

    /**
     * 合同：章
     */
    public String contractMaterial() {
        return getContractBaseUri() + "/contract-material";
    }


    /**
     * 认证库接口
     */
    public String signCertifyAdd() {
        return getContractBaseUri() + "/sign-certify/add";
    }

    public String contractSign() {
        return getContractBaseUri() + "/contract/sign";
    }

    public String contractSuppSign() {
        return getContractBaseUri() + "/contract-supp/sign";
    }


    /**
     * 合同token接口
     */
    public String getCustomerContractTokenUrl() {
        // The contract token is requested from the main API host (baseUri), not from the contract
        // service, under a capitalised Customer segment.
        return baseUri + "/Customer/getContractToken";
    }

    /**
     * 获取小区服务域名
     */
    public String getAreaBaseUrl() {
        // Community service host. The community, housekeeper, deal-house, image, property and
        // statistics endpoints below all append to it.
        return ProjectConfig.url(ProjectConfig.isTest ? "http://community.dev.beta-home.example:9050" : "https://api-community.beta-home.example");
    }

    /**
     * 小区列表Url
     */
    public String communityList() {
        return getAreaBaseUrl() + "/community/list";
    }

    /**
     * 小区详情
     */
    public String communityDetail() {
        return getAreaBaseUrl() + "/community/detail";
    }
    /**
     * 管家列表
     */
    public String housekeeperList(){
        return getAreaBaseUrl() + "/housekeeper/list";
    }

    /**
     * 成交小区列表
     */
    public String houseDealHouseList() {
        return getAreaBaseUrl() + "/house/dealHouseList";
    }

    /**
     * 小区图片
     */
    public String communityImage(){
        return getAreaBaseUrl() + "/community/image";
    }




    /**
     * 物业公司
     */
    public String propertyGet(){
        return getAreaBaseUrl() + "/property/get";
    }

    public String communityStatisticsList() {
        return getAreaBaseUrl() + "/CommunityStatistics/list";
    }

    private String getHouseBaseUrl() {
        // Re-reads the "baseuri" preference on every call instead of using the baseUri field. The
        // two house-viewing endpoints therefore pick up a base address saved after this object was
        // constructed.
        SharedPreferences sp = EallApplication.getInstance().getSharedPreferences(
                "token", Context.MODE_PRIVATE);
        return sp.getString("baseuri", "");
    }

    /**
     * 获取同看名单
     */
    public String getHouseViewUserList() {
        return getHouseBaseUrl() + "/house/UserList";
    }
    /**
     * 获取同看房源信息
     */
    public String getHouseViewTongHouseDetail() {
        return getHouseBaseUrl()+"/house/ViewTongHouseDetail";
    }


    /**
     * sign_Web
     */
    public String signWeb() {
        // Returns only the signing web host, with no path appended.
        return ProjectConfig.url(ProjectConfig.isTest ? "http://sign-web.test.beta-home.example" : "https://sign-web.beta-home.example");
    }


    /**
     * 动真乾真域名
     */
    public static String getDzqzBaseUri() {
        //动真乾真
        return ProjectConfig.url("https://open.calvalix.com");
    }

    /**
     *银行授权图片路径
     */
    public String getBankImageUri() {
        // A fixed host with no test alternative and no trailing slash.
        return ProjectConfig.url("http://cdn.alpha-estate.example");
    }


    public String getBaseUrl() {
        // This is a complete endpoint URL, not a base: host, port and path are all fixed,
        // independent of ProjectConfig.isTest and baseUri.
        return ProjectConfig.url("https://mseapps.gamma-office.example:8060/Login/getWaspApi");
    }

    /**
     * 人脸识别
     */
    public String h5FaceLog() {
        // Also fixed: the same address is returned whatever ProjectConfig.isTest holds.
        return ProjectConfig.url("http://app.test.beta-home.example/api/log/add");
    }


}
