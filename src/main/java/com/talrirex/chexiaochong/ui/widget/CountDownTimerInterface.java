package com.talrirex.chexiaochong.ui.widget;

import android.os.CountDownTimer;

/**
 * The 60 s "get code" countdown of one flow. Each flow keeps it in a singleton, so a count started
 * on one screen is still running when that screen is opened again; the SendValidateButton attached
 * to it shows the count.
 */
public abstract class CountDownTimerInterface {
    static final int SECONDS = 60;

    private CountDownTimer mTimer;
    private int mSecondsLeft;
    private SendValidateButton mButton;

    /**
     * True when no count is running.
     */
    public boolean empty() {
        return mTimer == null;
    }

    /**
     * Drops a running count. The attached button is reset by its own stopTickWork().
     */
    public void clean() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mSecondsLeft = 0;
    }

    void attach(SendValidateButton button) {
        mButton = button;
    }

    void detach(SendValidateButton button) {
        if (mButton == button) {
            mButton = null;
        }
    }

    int getSecondsLeft() {
        return mSecondsLeft;
    }

    void start() {
        clean();
        mSecondsLeft = SECONDS;
        mTimer = new CountDownTimer(SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mSecondsLeft = (int) ((millisUntilFinished + 999) / 1000);
                if (mButton != null) {
                    mButton.showCount(mSecondsLeft);
                }
            }

            @Override
            public void onFinish() {
                mTimer = null;
                mSecondsLeft = 0;
                if (mButton != null) {
                    mButton.showIdle();
                }
            }
        }.start();
    }
}
