/*
 * Wraps the platform CountDownTimer behind setters: set the total, the interval and the listener,
 * then call start. Each tick passes the milliseconds left to onInterval, and the end calls
 * onFinish. The setters only store values, so they must be called before start to take effect.
 */
package com.seltavan.legalaffairs.handrelease.data.utils;

import android.os.CountDownTimer;

/**
 * Countdown of totalTime ms that reports the time left every intervalTime ms.
 */
public class DownTimer {
    private long totalTime;
    private long intervalTime;
    private TimeListener listener;
    private CountDownTimer timer;

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setTimerListener(TimeListener listener) {
        this.listener = listener;
    }

    public void start() {
        // The stored values are read here, so a change after start only affects the next start;
        // each start builds a new timer and keeps only the newest one in timer.
        timer = new CountDownTimer(totalTime, intervalTime) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onInterval(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        }.start();
    }

    /**
     * Stops the countdown; the listener hears nothing more.
     */
    public void cancel() {
        timer.cancel();
    }

    public interface TimeListener {
        void onInterval(long millisUntilFinished);

        void onFinish();
    }
}
