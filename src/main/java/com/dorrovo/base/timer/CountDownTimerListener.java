/*
 * Listener that receives a remaining-time value and a final finish notification.
 */
package com.dorrovo.base.timer;

public interface CountDownTimerListener {

    void onDownTimer(int leftTime);

    void onFinish();
}
