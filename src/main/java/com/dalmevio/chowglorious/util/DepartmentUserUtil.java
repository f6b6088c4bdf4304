/*
 * Turns IM user ids into display names and runs IM startup work. getUserName masks ids that start
 * with "c_" as customer phone numbers. For other ids it looks them up in a department user list,
 * which is parsed lazily from the "userinfo" SharedPreferences into a static cache, and it falls
 * back to the raw id. initTIM runs only while Global.ISIM is false: it requests the profile of
 * each conversation peer and, on Huawei devices, connects HMS and asks for a push token.
 */
package com.dalmevio.chowglorious.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dalmevio.chowglorious.module.Global;
import com.huawei.android.hms.agent.HMSAgent;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.log.QLog;
import com.tencent.imsdk.utils.IMFunc;
import com.tencent.qcloud.tim.uikit.TIMDepartmentUserEntity;
import com.tencent.qcloud.tim.uikit.TIMUserEntity;
import com.tencent.qcloud.tim.uikit.TUIKit;

import java.util.ArrayList;
import java.util.List;

public class DepartmentUserUtil {

    static String TAG = "DepartmentUserUtil";
    /**
     * Shared by all callers and null until the stored department list has been parsed successfully
     * once.
     */
    private static TIMDepartmentUserEntity departmentUserEntity;

    private DepartmentUserUtil() {
    }

    public static String getUserName(String im_user) {

        String name = "";
        // An id with the "c_" prefix is treated as a customer whose last 11 characters are a phone
        // number.
        boolean isKeFang = im_user.startsWith("c_");

        if(isKeFang) {
            String phone = im_user.substring(im_user.length() - 11);
            // Keeps the first three and last four digits, so "c_12345678901" becomes
            // "顾客[123****8901]"; the id must have at least 11 characters for substring to succeed.
            phone = "顾客[" + phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) + "]";
            return phone;
        } else {
            boolean isChoiceUser = false;
            // After one successful parse the cache is never reloaded, so later changes to the
            // stored string are not seen; a missing or empty string leaves it null and the load is
            // retried on the next call.
            if(departmentUserEntity == null) {
                SharedPreferences sharedPreferences = TUIKit.getAppContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String department = sharedPreferences.getString("departmentuser", null);

                if(!TextUtils.isEmpty(department)) {
                    departmentUserEntity = JSON.parseObject(department, TIMDepartmentUserEntity.class);
                }
            }
            if(departmentUserEntity != null) {

                // The loop does not stop at the first hit, so if an id appears twice the last
                // matching username wins.
                for(TIMUserEntity userEntity : departmentUserEntity.getUser()) {
                    if(im_user.equals(userEntity.getIm_user())) {
                        isChoiceUser = true;
                        name = userEntity.getUsername();
                    }
                }
            }

            // With no cache or no match, the id itself is returned unchanged.
            return isChoiceUser ? name : im_user;
        }

    }

    /**
     * 初始化im
     */
    public static void initTIM(Activity currentActivity) {
        if(!Global.ISIM) {

            List<TIMConversation> conversations = TIMManager.getInstance().getConversationList();

            for(TIMConversation conversation : conversations) {
                String identify = conversation.getPeer();
                List<String> list = new ArrayList<>();
                list.add(identify);
                // Profiles are requested one peer at a time, and both callbacks ignore the
                // outcome.
                TIMFriendshipManager.getInstance().getUsersProfile(list, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                    }
                });
            }

            // HMS connection and token request happen only on Huawei-branded devices, and their
            // results are only logged.
            if(IMFunc.isBrandHuawei()) {
                //华为推送

                HMSAgent.connect(currentActivity, rst -> QLog.i("huaweipush", "HMS connect end:" + rst));

                getHuaWeiPushToken();

            }
        }
    }

    /**
     * Only the return code of the token request is logged; no token value is handled in this
     * method.
     */
    private static void getHuaWeiPushToken() {

        HMSAgent.Push.getToken(rtnCode -> QLog.i("huaweipush", "get token: end" + rtnCode));
    }

}
