/*
 * Adapts OkHttp's Callback into onFinish, onFailure and onSuccess hooks that subclasses override.
 * A 200 body whose code or result_code is "0" is parsed with fastjson into the class that
 * GenericUtil.getClassT gives for this callback. Other outcomes become onFailure with a server
 * text or null, and all hooks run on the thread OkHttp calls back on.
 */
package com.dorrovo.base.util

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

abstract class OkHttp3Callback<T> : Callback {

    open fun onFinish() {}

    open fun onFailure(error: String?) {}

    abstract fun onSuccess(json: T)

    override fun onFailure(call: Call, e: IOException?) {
        onFinish()
        if (e != null) LogUtils.e(e)
        onFailure("系统繁忙！")
    }

    override fun onResponse(call: Call, response: Response) {
        // Runs before any result callback on both the non-200 path and the body path.
        onFinish()
        if (response.code() == 200) {
            val result = response.body()?.string()
            LogUtils.d(result ?: "")
            val json = try { JSONObject(result) } catch (e: Exception) { onFailure(null); return }
            // getString also turns a numeric 0 into "0". A non-zero body with none of msg, data or
            // desc reaches no failure hook, so only onFinish runs.
            if ((json.has("code") && TextUtils.equals("0", json.getString("code"))) || (json.has("result_code") && TextUtils.equals("0", json.getString("result_code")))) {
                @Suppress("UNCHECKED_CAST")
                val data = try { JSON.parseObject(result, GenericUtil.getClassT(this, 0) as Class<T>) } catch (e: Exception) { onFailure(null); return }
                onSuccess(data)
            } else if (json.has("msg")) {
                onFailure(json.getString("msg"))
            } else if (json.has("data")) {
                onFailure(json.getString("data"))
            } else if (json.has("desc")) {
                onFailure(json.getString("desc"))
            }
        } else {
            response.body()?.close()
            onFailure(null)
        }
    }
}
