/*
 * Wraps CountDownTimer to report whole seconds remaining to an optional listener on each tick,
 * then reports 0 with a finished flag of true at the end and records completion in isFinished.
 */
package com.dorrovo.base.timer

import android.os.CountDownTimer

class TimeCountDownTimer constructor(millisInFuture: Long, countDownInterval: Long,private var listener: ((Long, Boolean) -> Unit)? =null):CountDownTimer(millisInFuture, countDownInterval) {

     var isFinished:Boolean = false
    
    override fun onFinish() {
        isFinished = true
        listener?.invoke(0,true)
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 2500 ms remaining reports 2, and anything under 1000 ms
        // reports 0 with finished still false.
        val seconds = millisUntilFinished / 1000
        listener?.invoke(seconds,false)
    }

    fun setCountDownListener(block:((Long,Boolean) -> Unit)?){
        listener = block
    }

}
