/*
 * Single-method callback that receives a message action as a JSON object.
 */
package com.tencent.qcloud.tim.uikit;

import org.json.JSONObject;

public interface TIMMessageActionCallBack {
    void action(JSONObject json);
}
