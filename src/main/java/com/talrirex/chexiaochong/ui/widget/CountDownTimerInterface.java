package com.talrirex.chexiaochong.ui.widget;

import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The 60 s "get code" countdown of one flow. Each flow keeps it in a singleton, so a count started
 * on one screen is still running when that screen is opened again. Every SendValidateButton
 * attached to it shows the count (held weakly, so a closed screen is not kept).
 */
public abstract class CountDownTimerInterface {
    static final int SECONDS = 60;

    private CountDownTimer mTimer;
    private int mSecondsLeft;
    private final Set<SendValidateButton> mButtons =
            Collections.newSetFromMap(new WeakHashMap<SendValidateButton, Boolean>());

    /**
     * True when no count is running.
     */
    public boolean empty() {
        return mTimer == null;
    }

    /**
     * Drops a running count; the attached buttons turn idle.
     */
    public void clean() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mSecondsLeft = 0;
        for (SendValidateButton button : new ArrayList<>(mButtons)) {
            button.showIdle();
        }
    }

    void attach(SendValidateButton button) {
        mButtons.add(button);
    }

    void detach(SendValidateButton button) {
        mButtons.remove(button);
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
                for (SendValidateButton button : new ArrayList<>(mButtons)) {
                    button.showCount(mSecondsLeft);
                }
            }

            @Override
            public void onFinish() {
                clean();
            }
        }.start();
    }
}
