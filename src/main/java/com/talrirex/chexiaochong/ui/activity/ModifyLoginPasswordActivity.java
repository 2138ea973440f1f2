/*
 * Lets the user reset the login password with a phone number, a verification code and a new
 * password typed twice. initViews wires the show/hide toggles, pre-fills and locks the phone field
 * when a saved phone exists, and connects the code button to a SetPassCountDown. Clicking that
 * button requests a code and starts the countdown only on success. The submit button runs
 * onViewClicked, which validates the inputs in order and sends hashed passwords through
 * setPassword, closing the screen on success.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.net.BaseBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.ui.widget.SendValidateButton;
import com.talrirex.chexiaochong.ui.widget.SetPassCountDown;
import com.talrirex.chexiaochong.util.AndroidUtils;
import com.talrirex.chexiaochong.util.StringUtils;
import com.talrirex.chexiaochong.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyLoginPasswordActivity extends BaseActivity {

    EditText mEtPhone;
    EditText mEtCode;
    EditText mEtPass;
    CheckBox imgEye;
    SendValidateButton svbCode;
    EditText etPassSure;
    CheckBox imgEyeSure;


    /**
     * Last phone read from the field; both the code request and the submit overwrite it with the
     * trimmed text.
     */
    private String phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields through the binding class, looking them up under the window's
        // decor view, so the content view has to be set by the time this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pass;
    }


    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("忘记密码");
        imgEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the text, unchecked masks it; the cursor is put back at the end
                // after each swap.
                if (isChecked) {
                    mEtPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mEtPass.setSelection(mEtPass.length());
            }
        });
        imgEyeSure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPassSure.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPassSure.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etPassSure.setSelection(etPassSure.length());
            }
        });
        // With no saved phone the field stays editable; otherwise it shows the saved number and
        // cannot be changed.
        if (StringUtils.isEmptyOrNull(MyApplication.getPref().phone)){
            mEtPhone.setEnabled(true);
        }else{
            mEtPhone.setText(MyApplication.getPref().phone);
            mEtPhone.setEnabled(false);
        }

        SetPassCountDown countDown = SetPassCountDown.getInstance();
        svbCode.setCountDownTimerInterface(countDown);
        svbCode.setmDisableString("倒计时");
        // If the countdown returned by getInstance is not empty, it is cleaned and the button's
        // tick stopped, so the screen starts without a running countdown.
        if (!countDown.empty()) {
            countDown.clean();
            svbCode.stopTickWork();
        }
        svbCode.setmListener(new SendValidateButton.SendValidateButtonListener() {
            @Override
            public void onClickSendValidateButton() {
                phone = mEtPhone.getText().toString().trim();
                // An empty trimmed phone only shows a toast; no request is sent.
                if (phone.equals("")) {
                    Toast.makeText(ModifyLoginPasswordActivity.this, R.string.input_username, Toast.LENGTH_LONG).show();
                } else {
                    sendVerifyCode(phone);
                }
            }

            @Override
            public void onTick() {

            }
        });
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                String code = mEtCode.getText().toString().trim();
                String pass = mEtPass.getText().toString().trim();
                phone = mEtPhone.getText().toString().trim();
                String passSure = etPassSure.getText().toString().trim();
                // Checks run in a fixed order and stop at the first failure: phone, code, password
                // format, empty confirmation, confirmation format, then equality; "abc123" and
                // "abc124", if both pass isPass, still fail the equality check.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showLongToast(ModifyLoginPasswordActivity.this, "请输入手机号");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.showLongToast(ModifyLoginPasswordActivity.this, "请输入验证码");
                } else {
                    if (StringUtils.isPass(pass)) {
                        if (StringUtils.isEmptyOrNull(passSure)) {
                            ToastUtils.showLongToast(ModifyLoginPasswordActivity.this, "请输入确认密码");
                        } else if (!StringUtils.isPass(passSure)) {
                            ToastUtils.showLongToast(ModifyLoginPasswordActivity.this, "请输入6到12位数字和字母");
                        } else if (!pass.equals(passSure)) {
                            ToastUtils.showLongToast(ModifyLoginPasswordActivity.this, "两次输入的密码不一致，请重新输入");
                        } else {
                            // Both passwords are MD5-hashed before leaving this method, so the
                            // request carries hashes rather than the typed text.
                            setPassword(phone, AndroidUtils.md5(pass), code, AndroidUtils.md5(passSure));
                        }
                    } else {
                        ToastUtils.showLongToast(ModifyLoginPasswordActivity.this, "请输入6到12位数字和字母");
                    }
                }
                break;
        }
    }


    private void setPassword(String phone, String md5newPass, String verifyCode, String md5PassConf) {
        String param = PackagePostData.forgetPassword(phone, verifyCode, md5newPass, md5PassConf);
        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(param)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean baseBean) {
                        // Closes the screen only on success; other outcomes are left to
                        // NetUICallBack's own handling.
                        finish();
                    }
                })
                .build());
    }

    private void sendVerifyCode(String phone) {
        String param = PackagePostData.queryAuthCodeForWX(phone);
        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(param)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean baseBean) {
                        // The reply can arrive after the user has left, so the countdown only
                        // starts while the activity is still open.
                        if (!isFinishing()) {
                            svbCode.startTickWork();
                        }
                    }
                })
                .build());
    }

    public static boolean checkNumber(String str) {
        // Matches exactly six digits: "123456" gives true, while "12345" or "1234567" gives false;
        // the pattern is compiled again on every call, and a null str throws from matcher.
        String regex = "^\\d{6}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.matches();
    }
}
