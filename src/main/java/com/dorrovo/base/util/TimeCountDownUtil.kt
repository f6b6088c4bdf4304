package com.dorrovo.base.util

import com.dorrovo.base.timer.TimeCountDownTimer

/**
 * 倒计时管理util
 */
object TimeCountDownUtil {

    private val map: MutableMap<String, TimeCountDownTimer> by lazy { mutableMapOf() }
    /**
     * 注册一个倒计时监听
     * @param key 识别码，注册后可以通过这个key获取timer，进行其
     * 他操作
     * @param millisInFuture The number of millis in the future from the call
     * to {@link #start()} until the countdown is done and {@link #onFinish()}
     * @param countDownInterval The interval along the way to receive
     * {@link #onTick(long)} callbacks.
     * @param listener 监听回调
     */

    fun put(key:String,millisInFuture: Long = 60 * 1000L, countDownInterval: Long= 1000 ,listener: ((Long,Boolean) ->Unit)? = null ) {
        // An existing key keeps its first duration and interval; only the listener changes, and
        // the timer restarts only once finished.
        val timer = map[key]
        if (timer == null) {
            TimeCountDownTimer(millisInFuture,countDownInterval,listener).apply {
                map[key] = this
            }.start()
        } else {
            if (timer.isFinished) timer.start()
            timer.setCountDownListener(listener)
        }
    }

    /**
     * 根据识别码获取在管理中的具体timer
     */
    operator fun get(key: String) = map[key]

    /**
     * 指定时间标识是否还在运行
     * @param key
     * @return true表示还在运行
     */
    fun isRunning(key: String) =  map[key]?.run { !this.isFinished } == true

    /**
     * 移除并释放指定的计时器
     */
    fun remove(key: String) {
        // An unknown key does nothing; a running timer is cancelled before removal.
        map[key]?.let {
            if (!it.isFinished)
                it.cancel()
            map.remove(key)
        }
    }
}
