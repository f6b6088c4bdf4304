/*
 * Adapts an OkHttp callback into typed hooks. Every response or transport error calls onFinish
 * first. A non-200 status, an unparsable body, or a JSON object whose code or result_code is not
 * "0" then goes to onFailure. An accepted body is mapped with fastjson into T and passed to
 * onSuccess. Subclasses override onSuccess and may also override onFailure and onFinish.
 */
package com.dorrovo.base.util

import android.text.TextUtils

import com.alibaba.fastjson.JSON

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONObject

/**
 * 网络请求回调
 */
abstract class OkHttpCallback<T> : Callback {

    override fun onFailure(call: Call?, e: IOException?) {
        onFinish()
        e?.let { LogUtils.e(it) }
        onFailure("系统繁忙！")
    }


    override fun onResponse(call: Call?, response: Response) {
        onFinish()
        var result: String? = null
        // A non-200 status closes the body unread and reports onFailure with a null message.
        if (response.code() != 200) {
            response.body()?.close()
            onFailure(null)
            return
        }
        result = response.body()?.string()
        LogUtils.d(result ?: "")

        // A body that is not a JSON object is reported as a parse failure.
        val obj = try {
            JSONObject(result)
        } catch (e: Exception) {
            onFailure("数据解析出错")
            e.printStackTrace()
            return
        }
        // The body succeeds when either key reads "0": {"code":"0"} passes, while
        // {"code":"1","msg":"busy"} falls to the else branch and reports "busy".
        if (obj.run {
                (has("code") && TextUtils.equals(
                    "0",
                    obj.getString("code")
                ))
                        || (has("result_code") && TextUtils.equals(
                    "0",
                    obj.getString("result_code")
                ))
            }
        ) {
            val clazz = GenericUtil.getClassT(this, 0) as Class<T>
            try {
                onSuccess(JSON.parseObject(result, clazz))
            } catch (e: Exception) {
                onFailure("数据解析出错")

                e.printStackTrace()
            }
        } else obj.run Void@{
            // Only the first key present among msg, data and desc is reported; when none of them
            // is present, no failure hook is called.
            when {
                has("msg") -> onFailure(obj.getString("msg"))
                has("data") -> onFailure(obj.getString("data"))
                has("desc")-> onFailure(obj.getString("desc"))
            }
        }
    }

    abstract fun onSuccess(json: T)

    open fun onFailure(error: String?) {}

    open fun onFinish() {}


}
