/*
 * Registers Wechat, WechatMoments and QQ with ShareSDK, taking app ids and keys from
 * ProjectConfig. The two Wechat entries share one builder and differ only in Id and SortId.
 * bypassApproval applies to those two alone, and the one-argument form leaves it false. Every
 * value is passed as a string, booleans included.
 */
package com.dalmevio.chowglorious.util;

import com.dalmevio.chow.config.ProjectConfig;

import java.util.HashMap;

import cn.sharesdk.framework.ShareSDK;

/**
 * 分享前登记各平台的应用信息(微信、朋友圈、QQ)
 */
public class ShareConfig {

    /**
     * @param shareByAppClient 是否经客户端分享(多图、带文字的分享需要)
     */
    public static void initRegistInfo(boolean shareByAppClient) {
        initRegistInfo(shareByAppClient, false);
    }

    /**
     * @param bypassApproval 微信是否绕过审核(绕过时只分享图片)
     */
    public static void initRegistInfo(boolean shareByAppClient, boolean bypassApproval) {
        // Ids 1 and 2 go to the Wechat platforms and 3 to QQ, each also used as its sort order.
        ShareSDK.setPlatformDevInfo("Wechat", wechat(1, shareByAppClient, bypassApproval));
        ShareSDK.setPlatformDevInfo("WechatMoments", wechat(2, shareByAppClient, bypassApproval));
        HashMap<String, Object> qq = new HashMap<>();
        qq.put("Id", "3");
        qq.put("SortId", "3");
        qq.put("AppId", ProjectConfig.QQ_APPID);
        qq.put("AppKey", ProjectConfig.QQ_APPKEY);
        qq.put("ShareByAppClient", String.valueOf(shareByAppClient));
        qq.put("Enable", "true");
        ShareSDK.setPlatformDevInfo("QQ", qq);
    }

    private static HashMap<String, Object> wechat(int id, boolean shareByAppClient, boolean bypassApproval) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("Id", String.valueOf(id));
        info.put("SortId", String.valueOf(id));
        info.put("AppId", ProjectConfig.WECHAT_APPID);
        info.put("AppSecret", ProjectConfig.WECHAT_APPSECRET);
        info.put("BypassApproval", String.valueOf(bypassApproval));
        info.put("ShareByAppClient", String.valueOf(shareByAppClient));
        info.put("Enable", "true");
        return info;
    }
}
