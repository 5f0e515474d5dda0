/*
 * Counts down once a second on the main looper: startTimer sets the start value and shows it, each
 * later tick comes from a delayed message to handleMessage, and show either displays the remaining
 * time or, at endNumber or below, calls onFinish and stops sending messages.
 */
package com.raltetec.pluslife.moblie.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

/**
 * 倒计时：每秒一次，从 startTimer 给的秒数数到构造时给的数
 */
public class CountDownHandler extends Handler {
    private static final int MSG_TICK = 0;

    private TextView textView;
    private int endNumber;
    private int current;
    private boolean onlySecond;
    private boolean useCustomCountDownInfo;
    private OnCountDownTimerFinishedListener listener;

    public CountDownHandler(TextView textView, int endNumber) {
        super(Looper.getMainLooper());
        this.textView = textView;
        this.endNumber = endNumber;
    }

    /**
     * true：只显示秒数；false：显示 分:秒
     */
    public void isOnlySecond(boolean onlySecond) {
        this.onlySecond = onlySecond;
    }

    /**
     * true：剩余时间交给 onCountDown，不改 textView
     */
    public void isUseCustomCountDownInfo(boolean useCustomCountDownInfo) {
        this.useCustomCountDownInfo = useCustomCountDownInfo;
    }

    public void setOnCountDownTimerFinishedListener(OnCountDownTimerFinishedListener listener) {
        this.listener = listener;
    }

    public void startTimer(String seconds) {
        // Drops a pending tick so a restart does not leave two chains of messages running.
        removeMessages(MSG_TICK);
        current = Integer.parseInt(seconds);
        show();
    }

    @Override
    public void handleMessage(Message msg) {
        current--;
        show();
    }

    private void show() {
        // With start 60 and endNumber 0, values 60 down to 1 are shown and onFinish runs on the
        // 60th tick; a start already at or below endNumber finishes at once.
        if (current <= endNumber) {
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        // For example 75 seconds shows as 01:15.
        String info = onlySecond ? String.valueOf(current)
                : String.format("%02d:%02d", current / 60, current % 60);
        if (useCustomCountDownInfo) {
            if (listener != null) {
                listener.onCountDown(info);
            }
        } else {
            textView.setText(info);
        }
        sendEmptyMessageDelayed(MSG_TICK, 1000);
    }

    public interface OnCountDownTimerFinishedListener {
        void onFinish();

        void onCountDown(String sec);
    }
}
