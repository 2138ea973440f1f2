/*
 * Lets a signed-in user set a trade password. The phone number comes from stored preferences and
 * cannot be edited. The send button requests a verification code for that number and starts its
 * countdown once the server accepts. The confirm button checks the entered code and password,
 * hashes the password with MD5 and posts it with the stored user id. On success the screen returns
 * RESULT_OK and closes. The countdown object is a singleton shared through SetPassCountDown, so it
 * is reset here each time the views are set up.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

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

public class SetPassActivity extends BaseActivity {

    /**
     * SetPassActivity_ViewBinding fills these view fields from the layout, and its unbind sets
     * them back to null.
     */
    EditText mEtPhone;
    EditText mEtCode;
    EditText mEtPass;
    CheckBox imgEye;
    SendValidateButton svbCode;

    /**
     * Holds the trimmed phone text read at the moment the send button was last clicked.
     */
    private String phone;

    @Override
    public void initViews() {
        appBar.setNavigationTitle("设置交易密码");
        imgEye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //如果选中，显示密码
            if (isChecked) {
                mEtPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                //否则隐藏密码
                mEtPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Changing the transformation method can move the cursor, so it is put back after the
            // last character.
            mEtPass.setSelection(mEtPass.length());
        });

        // Filled from preferences and disabled, so the code is always requested for the stored
        // number.
        mEtPhone.setText(MyApplication.getPref().phone);
        mEtPhone.setEnabled(false);
        SetPassCountDown countDown = SetPassCountDown.getInstance();
        svbCode.setCountDownTimerInterface(countDown);
        // When the shared countdown is not empty, it is cleared and the button's ticking is
        // stopped, so the screen opens with the button ready.
        if (!countDown.empty()) {
            countDown.clean();
            svbCode.stopTickWork();
        }
        svbCode.setmListener(new SendValidateButton.SendValidateButtonListener() {
            @Override
            public void onClickSendValidateButton() {
                phone = mEtPhone.getText().toString().trim();
                // A blank number only shows a toast; no request is made.
                if (phone.equals("")) {
                    Toast.makeText(SetPassActivity.this, R.string.input_username, Toast.LENGTH_LONG).show();
                } else {
                    sendVerifyCode(phone);
                }
            }

            @Override
            public void onTick() {

            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pass;
    }

    /**
     * Called through the debounced listener on login_btn. The code must be non-empty and the
     * password must pass StringUtils.isPass, checked in that order. Only then is the request sent.
     * Both values are trimmed, so leading and trailing spaces never reach the check or the hash.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.login_btn) {
            String code = mEtCode.getText().toString().trim();
            String pass = mEtPass.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showLongToast(this,"请输入验证码");
                return;
            }
            if (!StringUtils.isPass(pass)) {
                ToastUtils.showLongToast(this,"请输入6到12位数字和字母");
                return;
            }
            setTradePassword(AndroidUtils.md5(pass), code);
        }
    }

    /**
     * Sends the stored user id, the MD5 of the password and the code. RESULT_OK is set only in the
     * success callback, so a caller waiting for a result sees success only after the server
     * accepts.
     */
    private void setTradePassword(String md5Pass, String code) {
        String param = PackagePostData.setTradePassword(MyApplication.getPref().userId, md5Pass, code);
        addRequest(new NetBuilder.Builder<>()
                .param(param)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(SetPassActivity.this) {
                    @Override
                    public void uiSuccess(BaseBean bean) {
                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .build());
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initVariables(Bundle extras) {

    }

    /**
     * The countdown starts only after the server reports success and only if the activity is not
     * finishing, so a closing screen's button is not started.
     */
    private void sendVerifyCode(String phone) {
        String param = PackagePostData.queryAuthCodeForWX(phone);
        addRequest(new NetBuilder.Builder<>()
                .param(param)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(SetPassActivity.this) {
                    @Override
                    public void uiSuccess(BaseBean bean) {
                        if (!isFinishing()) {
                            svbCode.startTickWork();
                        }
                    }
                })
                .build());
    }

    /**
     * Matches exactly six digits and nothing else: "123456" gives true, while "12345" and "12345a"
     * give false.
     */
    public static boolean checkNumber(String code) {
        String pwdReg = "^\\d{6}$";
        Pattern pPwdReg = Pattern.compile(pwdReg);
        Matcher matcher = pPwdReg.matcher(code);
        return matcher.matches();
    }
}
