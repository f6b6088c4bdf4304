/*
 * Persists arbitrary objects as JSON strings in one private SharedPreferences file. GsonUtils
 * serializes on write and deserializes into a caller-given class on read. init must run first:
 * until then the preferences and editor are null, so stores and clears do nothing and reads report
 * no data. The single editor created in init is reused by every write, and each write commits
 * synchronously.
 */
package com.dorrovo.base.preferences

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.dorrovo.base.util.GsonUtils

object JsonPreference {

    private var PREFERENCE_NAME = "json_data"

    private var mSharedPreferences: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null

    @Synchronized
    fun init(context: Context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        if (mSharedPreferences != null) {
            editor = mSharedPreferences?.edit()
        }
    }

    fun storeData(key: String, obj: Any?) {
        // Null objects are ignored, so passing null never overwrites existing data; clearData is
        // the way to blank a key.
        if (obj == null) {
            return
        }
        val objectJsonStr = GsonUtils.instance().toJson(obj)
        editor?.putString(key, objectJsonStr)
        editor?.commit()
    }

    fun isExistData(key: String): Boolean {
        return !TextUtils.isEmpty(mSharedPreferences?.getString(key, ""))
    }


    fun clearData(key: String) {
        // Stores an empty string rather than removing the key, and both isExistData and
        // extractData treat an empty string as absent.
        editor?.putString(key, "")
        editor?.commit()
    }

    fun clearAll() {
        editor?.clear()?.commit()
    }

    fun <T> extractData(key: String, cls: Class<T>): T? {
        var data: T? = null
        try {
            val objectJsonStr = mSharedPreferences?.getString(key, null)
            if (!TextUtils.isEmpty(objectJsonStr)) {
                // A parse failure is caught below, so the method returns null for malformed JSON.
                data = GsonUtils.instance().fromJson(objectJsonStr, cls)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return data
    }
}
