/*
 * Lets the signed-in user set a new trade password after confirming a code sent to the phone
 * number stored in the app preferences. initViews sets up the password visibility toggle, fills
 * and locks the phone field, and attaches the shared SetPassCountDown to the send-code button,
 * clearing any countdown left over from an earlier visit. Tapping the send button asks the server
 * for a code, and the button's countdown starts only after a successful reply. Tapping submit
 * checks the code and password, then posts the md5 of the password with the user id and closes
 * with RESULT_OK on success. The view fields are assigned by ModifyPassActivity_ViewBinding.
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

import java.util.regex.Pattern;

/**
 * function: 修改交易密码
 */
public class ModifyPassActivity extends BaseActivity {
    EditText mEtPhone;
    EditText mEtCode;
    EditText mEtPass;
    CheckBox imgEye;
    SendValidateButton svbCode;

    /**
     * Trimmed number read from the phone field on the most recent send-code tap.
     */
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pass;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }


    @Override
    public void initViews() {
        appBar.setNavigationTitle("修改密码");
        // Checked shows the password as plain text and unchecked masks it again. The selection is
        // then moved to the end so typing continues after the existing characters.
        imgEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    //密码可见
                    mEtPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //密码不可见
                    mEtPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //获取EditText的文字数并将光标所在位置设置为文字数
                mEtPass.setSelection(mEtPass.length());
            }
        });

        // The number comes from stored preferences and the field is disabled, so the user cannot
        // change where the code is sent.
        mEtPhone.setText(MyApplication.getPref().phone);
        mEtPhone.setEnabled(false);

        SetPassCountDown countDown = SetPassCountDown.getInstance();
        svbCode.setCountDownTimerInterface(countDown);

        //开始还在计时，回退的时候还在
        if (!countDown.empty()) {
            // The shared timer is cleared and the button's ticking stopped, so the button can be
            // tapped again instead of showing a stale countdown.
            countDown.clean();

            svbCode.stopTickWork();
        }

        svbCode.setmListener(new SendValidateButton.SendValidateButtonListener() {
            @Override
            public void onClickSendValidateButton() {
                phone = mEtPhone.getText().toString().trim();

                // An empty field shows the input_username prompt and sends nothing.
                if (phone.equals("")) {
                    Toast.makeText(ModifyPassActivity.this, R.string.input_username, Toast.LENGTH_LONG).show();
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
    public void loadData() {

    }

    /**
     * Called through the binding's debounced listener; only login_btn is handled and any other id
     * is ignored. Checks run in order: an empty code is reported first, then a password rejected
     * by StringUtils.isPass. Only when both pass is a request made, and it carries the md5 hash
     * rather than the typed text.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.login_btn) {
            String code = mEtCode.getText().toString().trim();
            String password = mEtPass.getText().toString().trim();


            if (TextUtils.isEmpty(code)) {
                ToastUtils.showLongToast(ModifyPassActivity.this, "请输入验证码");
            } else if (!StringUtils.isPass(password)) {
                ToastUtils.showLongToast(ModifyPassActivity.this, "请输入6到12位数字和字母");
            } else {
                setTradePassword(AndroidUtils.md5(password), code);
            }
        }
    }

    /**
     * 设置交易密码
     */
    private void setTradePassword(String password, String verifyCode) {
        // The request body combines the stored userId, the hashed password and the verification
        // code.
        String params = PackagePostData.setTradePassword(MyApplication.getPref().userId, password, verifyCode);
        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(params)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean data) {
                        // RESULT_OK is set before finish so the calling screen sees the change
                        // succeeded.
                        setResult(RESULT_OK);
                        finish();
                    }
                }).build());
    }

    private void sendVerifyCode(String phone) {
        // The countdown starts only on a successful reply, so a failed request leaves the button
        // ready for another try.
        String params = PackagePostData.queryAuthCodeForWX(phone);
        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(params)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean data) {
                        // Skips starting the countdown when the reply arrives after the screen has
                        // begun closing.
                        if (!isFinishing()) {
                            svbCode.startTickWork();
                        }
                    }
                }).build());
    }


    //判断是否是6位数字
    public static boolean checkNumber(String word) {
        // Matches exactly six digits: "123456" gives true, while "12345", "1234567" and "12a456"
        // give false. The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("^\\d{6}$");
        return pattern.matcher(word).matches();
    }
}
