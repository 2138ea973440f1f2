package com.talrirex.chexiaochong.ui.widget;

/**
 * The code countdown of changing the phone number, one for the whole app.
 */
public class ChangePhoneCountDown extends CountDownTimerInterface {
    private static ChangePhoneCountDown sInstance;

    private ChangePhoneCountDown() {
    }

    public static ChangePhoneCountDown getInstance() {
        if (sInstance == null) {
            sInstance = new ChangePhoneCountDown();
        }
        return sInstance;
    }
}
