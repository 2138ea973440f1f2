/*
 * Lets the user replace their phone number. The send button asks the server for a verification
 * code for the typed number and starts the countdown only after the server accepts. The login
 * button submits the number and code to exchange the user name. On success it clears the stored
 * user data, finishes every activity and opens MainActivity with LoginActivity on top.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.net.BaseBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.preference.UserPreference;
import com.talrirex.chexiaochong.ui.widget.ChangePhoneCountDown;
import com.talrirex.chexiaochong.ui.widget.SendValidateButton;
import com.talrirex.chexiaochong.util.ActivityStack;
import com.talrirex.chexiaochong.util.ToastUtils;

public class ChangePhoneActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.svb_get_code)
    SendValidateButton svbCode;
    @BindView(R.id.et_code)
    EditText mEtCode;
    /**
     * Set to the trimmed number only when a code is requested.
     */
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("修改手机号");

        // The countdown is one shared instance. If it is not empty on entry, it is cleaned and the
        // button's ticking stopped, so the screen opens with the button idle.
        ChangePhoneCountDown instance = ChangePhoneCountDown.getInstance();
        svbCode.setCountDownTimerInterface(instance);
        if (!instance.empty()) {
            instance.clean();
            svbCode.stopTickWork();
        }


        svbCode.setmListener(new SendValidateButton.SendValidateButtonListener() {
            @Override
            public void onTick() {

            }

            @Override
            public void onClickSendValidateButton() {
                phone = mEtPhone.getText().toString().trim();
                // A number that is empty after trimming shows a toast and sends no request.
                if (phone.equals("")) {
                    Toast.makeText(ChangePhoneActivity.this, R.string.input_username, Toast.LENGTH_LONG).show();
                } else {
                    sendVerifyCode(phone);

                }
            }
        });
    }

    @Override
    public void loadData() {

    }

    private void sendVerifyCode(String phone) {
        String param = PackagePostData.queryAuthCodeForWX(phone);

        addRequest(new NetBuilder.Builder<BaseBean>().param(param).clazz(BaseBean.class).callback(new NetUICallBack<BaseBean>(this) {
            @Override
            public void uiSuccess(BaseBean bean) {
                // The response can arrive after the screen has started closing; the countdown
                // starts only while it is still open.
                if (!isFinishing()) svbCode.startTickWork();
            }
        }).build());
    }

    private void exchangeUserName(final String newPhone, String validateCode) {
        String param = PackagePostData.exchangeUserName(MyApplication.getPref().userId, newPhone, validateCode);

        addRequest(new NetBuilder.Builder<BaseBean>().param(param).clazz(BaseBean.class).callback(new NetUICallBack<BaseBean>(this) {
            @Override
            public void uiSuccess(BaseBean bean) {
                ToastUtils.showLongToast(ChangePhoneActivity.this, "修改成功,请重新登录");
                // Stored user data is cleared and every activity in the stack is finished before
                // the new ones start.
                UserPreference.clearUsePre(ChangePhoneActivity.this);
                ActivityStack.getActivityManager().finishAllActivity();
                Intent loginIntent = new Intent(ChangePhoneActivity.this, LoginActivity.class);
                // startActivities puts the last intent on top, so LoginActivity is shown with
                // MainActivity beneath it.
                Intent[] intents = new Intent[]{new Intent(ChangePhoneActivity.this, MainActivity.class), loginIntent};
                startActivities(intents);
                finish();
            }
        }).build());
    }

    @OnClick(R.id.login_btn)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.login_btn) {
            String validateCode = mEtCode.getText().toString().trim();
            // The number is read again here, so it can differ from the one the code was sent to;
            // both values go to the server as typed after trimming.
            String newPhone = mEtPhone.getText().toString().trim();
            exchangeUserName(newPhone, validateCode);
        }
    }
}
