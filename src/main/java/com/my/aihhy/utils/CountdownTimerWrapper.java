package com.my.aihhy.utils;

import android.os.CountDownTimer;

/**
 * A restartable countdown.
 */
public class CountdownTimerWrapper {

    private final long totalMs;
    private final long tickMs;
    private CountDownTimer timer;

    public CountdownTimerWrapper(long totalMs, long tickMs) {
        this.totalMs = totalMs;
        this.tickMs = tickMs;
    }

    public interface CountdownListener {
        void onProgress(long millisUntilFinished);

        void onCountdownEnd();
    }

    /**
     * Starts again from the full time; a running countdown is dropped.
     *
     * @param tag the caller's name for this countdown
     */
    public void startTimer(CountdownListener listener, String tag) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(totalMs, tickMs) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onProgress(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onCountdownEnd();
            }
        };
        timer.start();
    }
}
