package com.talrirex.chexiaochong.ui.widget;

/**
 * The code countdown of registration, code login and oil card recharge, one for the whole app.
 */
public class RegisterCountDown extends CountDownTimerInterface {
    private static RegisterCountDown sInstance;

    private RegisterCountDown() {
    }

    public static RegisterCountDown getInstance() {
        if (sInstance == null) {
            sInstance = new RegisterCountDown();
        }
        return sInstance;
    }
}
