/*
 * A process-wide singleton that wraps one AMap location client for single fixes. init must run
 * first. It builds a high-accuracy, one-shot option and the client, and attaches the shared
 * listener. Until then every other call does nothing, because each one goes through a null-safe
 * call. startLocation stores the caller's callback and restarts the client. The listener passes
 * the fix to that callback, or null when the error code is nonzero, and then stops the client.
 * Only the latest callback is kept, so a second request before a result arrives replaces the first
 * one's callback.
 */
package com.dorrovo.amap

import android.annotation.SuppressLint
import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener

/**
 * des: 高德地图定位
 */
@SuppressLint("StaticFieldLeak")
object AmapUtils {

    /**
     * 声明AMapLocationClient类对象
     */
    private var aMapLocationClient: AMapLocationClient? = null
    private var aMapLocationClientOption: AMapLocationClientOption? = null
    /**
     * Built lazily and shared by every client that init creates. A null location reaches neither
     * the callback nor stopLocation.
     */
    private val aMapLocationListener: AMapLocationListener by lazy {
        AMapLocationListener { aMapLocation ->
            aMapLocation?.run {
                // An error code of 0 means success, so the caller gets the fix. Any other code
                // reports failure as a null argument.
                if (errorCode == 0) {
                    callback?.invoke(this)
                } else {
                    callback?.invoke(null)
                }
                // Stopped after every result, so the client stays idle until the next
                // startLocation.
                stopLocation()
            }
        }
    }

    /**
     * 初始化
     */
    fun init(context: Context) {
        aMapLocationClientOption = AMapLocationClientOption().apply {
            // 设置定位模式为高精度模式
            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            // 设置定位一次
            isOnceLocation = true
            // The network timeout is 10000 milliseconds.
            httpTimeOut = 10000
            isLocationCacheEnable = true
        }
        aMapLocationClient = AMapLocationClient(context)
        aMapLocationClient?.setLocationListener(aMapLocationListener)
        aMapLocationClient?.setLocationOption(aMapLocationClientOption)
    }

    /**
     * Holds one slot only: each startLocation overwrites it, and a null block means results are
     * dropped.
     */
    private var callback: ((AMapLocation?) -> Unit)? = null

    /**
     * 开始定位
     */
    fun startLocation(block: ((AMapLocation?) -> Unit)? = null) {
        callback = block
        // Stopping first restarts any request already in progress, so it begins fresh with the new
        // callback.
        aMapLocationClient?.stopLocation()
        aMapLocationClient?.startLocation()
    }

    /**
     * 停止定位
     */
    fun stopLocation() {
        aMapLocationClient?.stopLocation()
    }

    /**
     * 销毁定位
     */
    fun destroy() {
        aMapLocationClient?.onDestroy()
    }

    /**
     * 设置定位参数
     */
    fun setOption(option: AMapLocationClientOption) {
        // If init has not run, the new option is neither stored nor applied. Otherwise it is
        // applied and location restarts at once.
        val mLocationClient = aMapLocationClient
        if (mLocationClient != null) {
            aMapLocationClientOption = option
            mLocationClient.setLocationOption(aMapLocationClientOption)
            mLocationClient.stopLocation()
            mLocationClient.startLocation()
        }
    }
}
