/*
 * Keeps the signed-in flag, the access token and loose key-value settings in a private "user_info"
 * preferences file, and reads a contract token from a separate "token" file. init opens both files
 * and caches one editor for "user_info", which every setter reuses and commits synchronously.
 * Before init, getters return empty strings, false or null and most setters do nothing, while
 * setAccessToken's !! dereference raises a NullPointerException.
 */
package com.dorrovo.base.preferences

import android.content.Context
import android.content.SharedPreferences

object UserPreference {

    private var PREFERENCE_NAME = "user_info"

    private var ACCESS_TOKEN = "access_token"

    private var IS_SIGN_IN = "is_sign_in"

    private var CONTRACT_TOKEN = "contract_token"
    private var tokenSharedPreferences: SharedPreferences? = null

    private var mSharedPreferences: SharedPreferences? = null

    private var editor: SharedPreferences.Editor? = null

    @Synchronized
    fun init(context: Context) {
        tokenSharedPreferences = context.getSharedPreferences("token", Context.MODE_PRIVATE)
        // Mode 0 has the same value as Context.MODE_PRIVATE, which the token file uses.
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, 0)
        editor = mSharedPreferences?.edit()
    }

    fun setAccessToken(accessToken: String) {
        editor!!.putString(ACCESS_TOKEN, accessToken)
        editor!!.commit()
    }

    @JvmStatic
    fun getAccessToken(): String  = mSharedPreferences?.getString(ACCESS_TOKEN, "")?: ""


    @JvmStatic
    fun getContractToken(): String = tokenSharedPreferences?.getString(CONTRACT_TOKEN, "")?:""


    @JvmStatic
    fun isSignIn(): Boolean {
        return mSharedPreferences?.getBoolean(IS_SIGN_IN, false) ?: false
    }

    /**
     * sign in at current device
     */
    fun signIn() {
        editor?.putBoolean(IS_SIGN_IN, true)
        editor?.commit()
    }


    // 根具具体业务删除相应信息
    fun logout() {
        editor?.putBoolean(IS_SIGN_IN, false)
        editor?.putString(ACCESS_TOKEN, "")
        editor?.commit()
    }

    fun setString(key: String, value: String) {
        editor?.putString(key, value)
        editor?.commit()
    }

    fun getString(key: String): String? {
        return mSharedPreferences?.getString(key, null)
    }


    fun setBoolean(key: String, value: Boolean) {
        editor?.putBoolean(key, value)
        editor?.commit()
    }

    /**
     * Returns null only before init. An absent key reads as false here, and as 0 in getInt and
     * getLong.
     */
    fun getBoolean(key: String): Boolean? {
        return mSharedPreferences?.getBoolean(key, false)
    }

    fun getInt(key: String): Int? = mSharedPreferences?.getInt(key, 0)

    fun setInt(key: String, value: Int) {
        editor?.putInt(key, value)
        editor?.commit()
    }

    fun getLong(key: String): Long? {
        return mSharedPreferences?.getLong(key, 0)
    }

    fun setLong(key: String, value: Long) {
        editor?.putLong(key, value)
        editor?.commit()
    }

}
