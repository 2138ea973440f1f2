/*
 * Runs the sign-up screen: the user enters a phone number, asks for a verification code, fills in
 * the code and a password, ticks the agreement and submits. initVariables builds the clickable
 * agreement and login texts and wires the code button to a shared countdown. sendVerifyCode starts
 * that countdown only after a successful reply. onClick checks the inputs in order and then calls
 * register, which sends the MD5 hash of the password and closes the screen on success.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.SigninBean;
import com.talrirex.chexiaochong.data.bean.VerificationCodeBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.ui.widget.DeleteEditText;
import com.talrirex.chexiaochong.ui.widget.RegisterCountDown;
import com.talrirex.chexiaochong.ui.widget.SendValidateButton;
import com.talrirex.chexiaochong.util.ActivityUtils;
import com.talrirex.chexiaochong.util.EncryptUtils;
import com.talrirex.chexiaochong.util.ToastUtils;

public class RegisterActivity extends BaseActivity {
    DeleteEditText inputUsernameEt;
    DeleteEditText inputCodeEt;
    DeleteEditText inputPwd;
    TextView tvAgree;
    SendValidateButton svbCode; //获取验证码的提交按钮
    CheckBox cbAgress;
    TextView tvLogin;

    /**
     * Latest trimmed input; both the code button listener and onClick overwrite these before use.
     */
    private String phone;
    private String code;

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        setKeyboard();

        SpannableStringBuilder agree = new SpannableStringBuilder("同意《用户服务协议》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("extras_url", "https://web.example:8080/cytx/mobile/service.html");
                ActivityUtils.openActivity(RegisterActivity.this, JsBridgeMethodWebViewActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 设置文本颜色
                ds.setUnderlineText(false);
                // Removes the default underline and shadow, leaving the link marked only by
                // colour.
                ds.clearShadowLayer();
                ds.setColor(getResources().getColor(R.color.blue));

            }
        };

        // Index 2 skips the two leading characters, so only 《用户服务协议》, indices 2 to 9 of the
        // 10-character text, is clickable.
        agree.setSpan(clickableSpan, 2, agree.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the pressed text from flashing a background, and
        // LinkMovementMethod is needed for the span's onClick to receive touches at all.
        tvAgree.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgree.setText(agree);

        SpannableStringBuilder login = new SpannableStringBuilder("没有账户？立即登录");
        ClickableSpan clickableSpanLogin = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Closing this screen is the whole action of the login link.
                finish();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 设置文本颜色
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
                ds.setColor(getResources().getColor(R.color.blue));
            }
        };

        // Index 5 skips "没有账户？", so only "立即登录", indices 5 to 8 of the 9-character text, responds
        // to taps.
        login.setSpan(clickableSpanLogin, 5, login.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLogin.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvLogin.setMovementMethod(LinkMovementMethod.getInstance());
        tvLogin.setText(login);

        // The countdown comes from a shared getInstance, so it can outlive an earlier register
        // screen; if it still holds a timer, it is cleared and the button's ticking stopped so
        // this screen does not start mid-countdown.
        RegisterCountDown instance = RegisterCountDown.getInstance();
        svbCode.setmDisableString("倒计时");
        svbCode.setCountDownTimerInterface(instance);
        // 判断计时器是否为空
        if (!instance.empty()) {
            instance.clean();
            svbCode.stopTickWork();
        }

        // Send Validate Button
        svbCode.setmListener(new SendValidateButton.SendValidateButtonListener() {
            @Override
            public void onClickSendValidateButton() {
                // Trimming makes input of only spaces count as empty, so no request is sent for
                // it.
                phone = inputUsernameEt.getText().toString().trim();
                if (phone.equals("")) {
                    Toast.makeText(RegisterActivity.this, R.string.input_username, Toast.LENGTH_LONG).show();
                } else {
                    sendVerifyCode(phone);
                }
            }

            @Override
            public void onTick() {
            }
        });
    }

    /**
     * Reached through the register button's listener set by the binding. Checks run in the order
     * phone, code, password, agreement; the first failure shows one toast and returns, so register
     * only runs with all three fields non-empty and the box ticked.
     */
    public void onClick(View v) {
         phone = inputUsernameEt.getText().toString().trim();
         code = inputCodeEt.getText().toString().trim();
        String pwd = inputPwd.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(RegisterActivity.this, R.string.input_username, Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(RegisterActivity.this, R.string.input_password, Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
            return;
        }
        if (!cbAgress.isChecked()) {
            Toast.makeText(RegisterActivity.this, "您还没有同意用户协议", Toast.LENGTH_LONG).show();
        } else {
            register(phone, code, pwd);
        }
    }

    private void register(String phone, String code, String pwd) {
        // The password is passed as its MD5 hash, and the last argument is always an empty string.
        String postData = PackagePostData.registForApp(phone,code, EncryptUtils.encryptMD5ToString(pwd), "");
        addRequest(new NetBuilder.Builder<SigninBean>()
                .param(postData)
                .clazz(SigninBean.class)
                .callback(new NetUICallBack<SigninBean>(this) {
                    @Override
                    public void uiSuccess(SigninBean bean) {
                        ToastUtils.showShortToast(RegisterActivity.this, "注册成功,请登录");
                        RegisterActivity.this.finish();
                    }})
                .build());
    }

    /**
     * The countdown starts only inside uiSuccess, so a request that fails does not lock the button
     * into counting down.
     */
    private void sendVerifyCode(String phone) {
        String postData = PackagePostData.queryAuthCodeForWX(phone);
        addRequest(new NetBuilder.Builder<VerificationCodeBean>()
                .param(postData)
                .clazz(VerificationCodeBean.class)
                .callback(new NetUICallBack<VerificationCodeBean>(this) {
                    @Override
                    public void uiSuccess(VerificationCodeBean bean) {
                        svbCode.startTickWork();//开启倒计时
                    }
                }).build());
    }

    @Override
    public void loadData() {

    }

    protected void setKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); //始终隐藏软键盘
    }

    @Override
    public void initViews() {

    }
}
