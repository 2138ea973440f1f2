package com.talrirex.chexiaochong.ui.widget;

/**
 * The code countdown of setting or changing a password and of score transfer, one for the whole app.
 */
public class SetPassCountDown extends CountDownTimerInterface {
    private static SetPassCountDown sInstance;

    private SetPassCountDown() {
    }

    public static SetPassCountDown getInstance() {
        if (sInstance == null) {
            sInstance = new SetPassCountDown();
        }
        return sInstance;
    }
}
