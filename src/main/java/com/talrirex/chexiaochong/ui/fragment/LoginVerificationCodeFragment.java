/*
 * Runs the phone-number and SMS-code login screen. The send button checks the phone, requests a
 * code, starts its countdown once the server answers, and shows or hides the invite-code row based
 * on the response. The login button checks the phone, the code and the agreement box, then posts
 * sign-in. On success, Sucess saves the session and starts the car lookup, while the push-id and
 * synchronize requests are added right after it. None of these three waits for another's response,
 * so their callbacks can finish in any order.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseFragment;
import com.talrirex.chexiaochong.data.bean.MyCarsBean;
import com.talrirex.chexiaochong.data.bean.PersonalInfoBean;
import com.talrirex.chexiaochong.data.bean.SigninBean;
import com.talrirex.chexiaochong.data.bean.VerificationCodeBean;
import com.talrirex.chexiaochong.event.LoginStatusEvent;
import com.talrirex.chexiaochong.event.RefreshVehicleDataEvent;
import com.talrirex.chexiaochong.net.BaseBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.preference.UserPreference;
import com.talrirex.chexiaochong.ui.activity.JsBridgeMethodWebViewActivity;
import com.talrirex.chexiaochong.ui.activity.RegisterActivity;
import com.talrirex.chexiaochong.ui.widget.DeleteEditText;
import com.talrirex.chexiaochong.ui.widget.RegisterCountDown;
import com.talrirex.chexiaochong.ui.widget.SendValidateButton;
import com.talrirex.chexiaochong.util.ActivityUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @功能描述: 登陆使用动态密码
 */

public class LoginVerificationCodeFragment extends BaseFragment {

    /**
     * The eight view fields are filled in by LoginVerificationCodeFragment_ViewBinding and set
     * back to null in its unbind, so they can only be used between binding and unbinding.
     */
    DeleteEditText inputUsernameEt;
    DeleteEditText inputPasswordEt;
    /**
     * The text of this field is always read and sent on login, even while its row is hidden, in
     * which case it is usually empty.
     */
    DeleteEditText inputInviteCode;
    SendValidateButton svbCode;
    LinearLayout llInViteCode;
    TextView tvAgree;
    TextView tvRegister;
    CheckBox cbAgress;

    /**
     * phone and code are read again from the inputs on every send or login tap, so they hold the
     * last values read, not live field contents.
     */
    private String phone;
    private String code;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_code;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        setKeyboard();

        // The span starts at index 2 of this 10-character string, so only characters 2 to 10 (the
        // bracketed agreement title) open the agreement page; the first two characters stay plain
        // text.
        SpannableStringBuilder builder = new SpannableStringBuilder("同意《用户服务协议》");
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Bundle bundles = new Bundle();
                // The web view activity reads the page address under the "extras_url" key.
                bundles.putString("extras_url", "https://agreement.example:8080/mobile/service.html");
                ActivityUtils.openActivity(mContext, JsBridgeMethodWebViewActivity.class, bundles);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 设置文字颜色
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
                // updateDrawState replaces the default link style each time the span is drawn: no
                // underline, no shadow, blue text.
                ds.setColor(getResources().getColor(R.color.blue));
            }
        }, 2, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the text from flashing a selection colour while the span
        // is pressed.
        tvAgree.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan, and
        // the link would not respond.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgree.setText(builder);

        // The span runs from index 5 to 9 of this 9-character string, so only the last four
        // characters, the register action, are clickable.
        SpannableStringBuilder registerBuilder = new SpannableStringBuilder("没有账户？立即注册");
        registerBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RegisterActivity.class);
                // This starts RegisterActivity on top of the login screen; the login screen is not
                // closed.
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 设置文字颜色
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
                ds.setColor(getResources().getColor(R.color.blue));
            }
        }, 5, registerBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRegister.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvRegister.setMovementMethod(LinkMovementMethod.getInstance());
        tvRegister.setText(registerBuilder);

        svbCode.setmDisableString("倒计时");
        RegisterCountDown countDown = RegisterCountDown.getInstance();
        svbCode.setCountDownTimerInterface(countDown);
        // If the countdown object left over from earlier is not empty, it is cleaned and the
        // button's ticking is stopped, so the button starts idle each time the views are set up.
        if (!countDown.empty()) {
            countDown.clean();
            svbCode.stopTickWork();
        }
        svbCode.setmListener(new SendValidateButton.SendValidateButtonListener() {

            @Override
            public void onTick() {

            }

            @Override
            public void onClickSendValidateButton() {

                // Only the phone is checked here, and only for being blank after trimming. The
                // countdown starts in sendVerifyCode's success callback, not on the tap.
                phone = inputUsernameEt.getText().toString().trim();
                if (phone.equals("")) {
                    Toast.makeText(getActivity(), R.string.input_username, Toast.LENGTH_LONG).show();
                    return;
                }
                sendVerifyCode(phone);
            }
        });
    }

    /**
     * This runs from the debounced login-button listener. The checks run in order (phone, code,
     * agreement), and the first failure shows a toast and returns, so at most one message appears
     * and no request is sent. The invite code is never checked and may be empty.
     */
    public void onClick(View v) {
        phone = inputUsernameEt.getText().toString().trim();
        code = inputPasswordEt.getText().toString().trim();
        String inviteCode = inputInviteCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getActivity(), R.string.input_username, Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getActivity(), R.string.input_password, Toast.LENGTH_LONG).show();
            return;
        }
        if (!cbAgress.isChecked()) {
            Toast.makeText(getActivity(), "您还没有同意用户协议", Toast.LENGTH_LONG).show();
            return;
        }


        postLogin(phone, code, inviteCode);
    }

    protected void setKeyboard() {
        // This changes the host activity's window, not just this fragment, so the keyboard stays
        // hidden for the whole activity when it opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void loadData() {

    }

    private void sendVerifyCode(String mobilePhone) {
        String param = PackagePostData.queryAuthCodeForWX(mobilePhone);
        addRequest(new NetBuilder.Builder<VerificationCodeBean>()
                .param(param)
                .clazz(VerificationCodeBean.class)
                .callback(new NetUICallBack<VerificationCodeBean>(getActivity()) {
                    @Override
                    public void uiSuccess(VerificationCodeBean model) {
                        // The isFinishing check skips view updates if the host activity is closing
                        // when the response arrives. A userFlag of 0 shows the invite row; any
                        // other value hides it.
                        if (!getActivity().isFinishing()) {
                            svbCode.startTickWork();
                            if (model.detail.userFlag == 0) {
                                llInViteCode.setVisibility(View.VISIBLE);
                            } else {
                                llInViteCode.setVisibility(View.GONE);
                            }

                        }
                    }
                }).build());
    }

    private void postLogin(String phone, String code, String inviteCode) {
        // The second argument is passed as an empty string, and the SMS code goes in the third.
        String param = PackagePostData.sign(phone, "", code, inviteCode);
        addRequest(new NetBuilder.Builder<SigninBean>()
                .param(param)
                .clazz(SigninBean.class)
                .callback(new NetUICallBack<SigninBean>(getActivity()) {

                    @Override
                    public void uiSuccess(SigninBean model) {
                        // Sucess saves the session and starts the car query. The push-id and
                        // synchronize requests are added right after it, each without waiting for
                        // another's response.
                        Sucess(model);
                        insertPushIdForApp();
                        synchronizeData(model.detail.userId);
                    }
                })
                .build());
    }

    // 新增push_id关联用户
    private void insertPushIdForApp() {
        // A missing client id is read as "" and still sent.
        SharedPreferences preferences = mContext.getSharedPreferences("init_phone", Context.MODE_PRIVATE);
        String clientid = preferences.getString("clientid", "");
        // The user id comes from MyApplication.getPref(), not from the sign-in response, and the
        // platform is sent as "android".
        String param = PackagePostData.insertPushIdForApp(clientid, MyApplication.getPref().userId, "android");
        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(param)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(getActivity()) {
                    // The result is ignored; nothing on this screen depends on the push-id
                    // request.
                    @Override
                    public void uiSuccess(BaseBean model) {
                    }
                }.hide())
                .build());
    }

    public void Sucess(SigninBean model) {
        // Every field comes from the sign-in response detail. commit writes synchronously, so the
        // stored session is in place before the event below is posted.
        SharedPreferences.Editor ed = UserPreference.getSharedPreferences(getActivity()).edit();
        ed.putString("userId", model.detail.userId);
        ed.putString("phone", model.detail.phone);
        ed.putString("token", model.detail.token);
        ed.putString("headImgURL", model.detail.headImgURL);
        ed.putString("userType", model.detail.userType);
        ed.putString("corpId", model.detail.corpId);
        ed.putString("corpName", model.detail.corpName);
        ed.putString("vipLevel", model.detail.vipLevel);
        ed.putString("userName", model.detail.userName);
        ed.commit();

        // LoginStatusEvent is posted on the default EventBus only after the session is saved.
        EventBus.getDefault().post(new LoginStatusEvent());

        // userType is passed along so the later car and profile callbacks can compare it with "1".
        queryMyCars(model.detail.userType);
    }

    private void queryMyCars(final String userType) {
        String param = PackagePostData.queryMyCars();
        addRequest(new NetBuilder.Builder<MyCarsBean>()
                .param(param)
                .clazz(MyCarsBean.class)
                .callback(new NetUICallBack<MyCarsBean>(getActivity()) {

                    @Override
                    public void uiSuccess(MyCarsBean model) {
                        // Only the first car is used. Its plate, device id and vehicle id are
                        // saved, and RefreshVehicleDataEvent(true) is posted before the screen
                        // closes. A null first entry falls back to queryPersonalInfo, and a null
                        // or empty list closes the screen at once.
                        List<MyCarsBean.DetailBean.DataList> dataList = model.detail.dataList;
                        if (dataList != null && dataList.size() > 0) {
                            MyCarsBean.DetailBean.DataList dataListBean = dataList.get(0);
                            if (dataListBean != null) {
                                SharedPreferences.Editor editor = UserPreference.getSharedPreferences(getActivity()).edit();
                                editor.putString("lpno", dataListBean.lpno);
                                editor.putString("deviceId", dataListBean.deviceId);
                                editor.putString("vehicleId", dataListBean.vehicleId);
                                editor.commit();

                                EventBus.getDefault().post(new RefreshVehicleDataEvent(true));
                                mContext.finish();
                            } else {
                                queryPersonalInfo(userType);
                            }
                        } else {
                            if ("1".equals(userType)) {

                            } else {

                            }
                            mContext.finish();
                        }
                    }
                }.hide())
                .build());
    }

    private void queryPersonalInfo(final String userType) {
        String param = PackagePostData.queryPersonalInfo();
        addRequest(new NetBuilder.Builder<PersonalInfoBean>()
                .param(param)
                .clazz(PersonalInfoBean.class)
                .callback(new NetUICallBack<PersonalInfoBean>(getActivity()) {
                    @Override
                    public void uiSuccess(PersonalInfoBean model) {
                        // If the response has no detail, the exception is caught and the activity
                        // closes all the same, since the user is signed in.
                        try {
                            // A null detail makes the reads below throw, and control then passes
                            // to the catch.
                            PersonalInfoBean.DetailBean detail = model.detail;
                            Bundle bundles = new Bundle();
                            bundles.putString("lpno", detail.lpno);
                            bundles.putString("vin", detail.vin);
                            bundles.putString("deviceId", detail.deviceId);
                            bundles.putString("engine", detail.engineNumber);

                            if ("1".equals(userType)) {

                            } else {

                            }
                            getActivity().finish();
                        } catch (Exception e) {
                            mContext.finish();
                        }
                    }
                }.hide())
                .build());
    }

    // 登录后同步数据，保存新的token
    private void synchronizeData(String userId) {
        // This request uses an explicit URL, Constants.APP_NEW_URL plus
        // "customer-service/synchronizeData". The returned token is saved under "newToken",
        // alongside the "token" key written by Sucess, not over it.
        String param = PackagePostData.synchronizeData(userId);
        addRequest(new NetBuilder.Builder<SigninBean>()
                .url(Constants.APP_NEW_URL + "customer-service/synchronizeData")
                .param(param, "")
                .clazz(SigninBean.class)
                .callback(new NetUICallBack<SigninBean>(mContext) {
                    @Override
                    public void uiSuccess(SigninBean model) {
                        SharedPreferences.Editor editor = UserPreference.getSharedPreferences(getActivity()).edit();
                        editor.putString("newToken", model.detail.token);
                        editor.commit();
                    }
                }.hide())
                .build());
    }
}
