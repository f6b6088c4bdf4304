/*
 * Response wrapper whose data stays an untyped fastjson JSONObject; no field inside it is typed or
 * checked here.
 */
package com.dalmevio.chowglorious.bean;

import com.alibaba.fastjson.JSONObject;
import com.dorrovo.base.bean.BaseBean;

/**
 * 区域（小区）数据，data原样缓存，读取时按DistrictEntity解析
 */
public class DistrictBean extends BaseBean {
    private JSONObject data;

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

}
