package com.talrirex.chexiaochong.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The "get code" button. A click while idle asks the listener to send the code; once it is sent,
 * startTickWork() shows a 60 s countdown ("倒计时 59s") with the button disabled, then the button
 * turns idle again. The count lives in the CountDownTimerInterface singleton, so it outlives the
 * screen.
 */
public class SendValidateButton extends TextView {

    public interface SendValidateButtonListener {
        void onClickSendValidateButton();

        void onTick();
    }

    private String mNormalString;
    private String mDisableString = "重新获取";
    private ColorStateList mNormalColors;
    private SendValidateButtonListener mListener;
    private CountDownTimerInterface mCountDown;

    public SendValidateButton(Context context) {
        this(context, null);
    }

    public SendValidateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNormalString = TextUtils.isEmpty(getText()) ? "获取验证码" : getText().toString();
        mNormalColors = getTextColors();
        setText(mNormalString);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEnabled() && mListener != null) {
                    mListener.onClickSendValidateButton();
                }
            }
        });
    }

    public void setmDisableString(String disableString) {
        mDisableString = disableString;
    }

    public void setmListener(SendValidateButtonListener listener) {
        mListener = listener;
    }

    /**
     * Attaches the flow's countdown; a count still running there is shown at once.
     */
    public void setCountDownTimerInterface(CountDownTimerInterface countDown) {
        if (mCountDown != null) {
            mCountDown.detach(this);
        }
        mCountDown = countDown;
        mCountDown.attach(this);
        if (mCountDown.empty()) {
            showIdle();
        } else {
            showCount(mCountDown.getSecondsLeft());
        }
    }

    public void startTickWork() {
        if (mCountDown == null) {
            setCountDownTimerInterface(new CountDownTimerInterface() {
            });
        }
        mCountDown.start();
    }

    public void stopTickWork() {
        if (mCountDown != null) {
            mCountDown.clean();
        }
        showIdle();
    }

    void showCount(int seconds) {
        setEnabled(false);
        setTextColor(Color.parseColor("#999999"));
        setText(mDisableString + " " + seconds + "s");
        if (mListener != null) {
            mListener.onTick();
        }
    }

    void showIdle() {
        setEnabled(true);
        setTextColor(mNormalColors);
        setText(mNormalString);
    }
}
