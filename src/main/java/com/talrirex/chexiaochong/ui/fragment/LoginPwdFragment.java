/*
 * Password login screen: it checks the typed phone, password and agreement box, posts the login,
 * and on success stores the returned account in the user preferences. A successful login sets off
 * more requests: the push client id is registered, a second token is fetched and the user's cars
 * are queried. The car reply decides whether the screen closes at once or first asks for personal
 * info. The view fields are filled in by LoginPwdFragment_ViewBinding, and initViews turns parts
 * of two labels into clickable links and wires the show-password toggle.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseFragment;
import com.talrirex.chexiaochong.data.bean.MyCarsBean;
import com.talrirex.chexiaochong.data.bean.PersonalInfoBean;
import com.talrirex.chexiaochong.data.bean.SigninBean;
import com.talrirex.chexiaochong.event.LoginStatusEvent;
import com.talrirex.chexiaochong.event.RefreshVehicleDataEvent;
import com.talrirex.chexiaochong.net.BaseBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.preference.UserPreference;
import com.talrirex.chexiaochong.ui.activity.JsBridgeMethodWebViewActivity;
import com.talrirex.chexiaochong.ui.activity.ModifyLoginPasswordActivity;
import com.talrirex.chexiaochong.ui.activity.RegisterActivity;
import com.talrirex.chexiaochong.ui.widget.DeleteEditText;
import com.talrirex.chexiaochong.util.ActivityUtils;
import com.talrirex.chexiaochong.util.EncryptUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginPwdFragment extends BaseFragment {

    /**
     * Package-private so LoginPwdFragment_ViewBinding can assign them from the layout; unbind sets
     * them back to null.
     */
    DeleteEditText inputUsernameEt;
    DeleteEditText inputPasswordEt;

    TextView tvAgree;
    CheckBox cbAgress;
    CheckBox imgEye;
    TextView tvRegister;

    /**
     * Last trimmed values read by onClick; postLogin receives them as arguments rather than
     * reading these fields.
     */
    private String phone;

    private String pwdCode;

    @Override
    protected int getLayoutId() {
        // The layout must contain every id that LoginPwdFragment_ViewBinding looks up, because
        // findRequiredView fails on a missing view.
        return R.layout.fragment_login_pwd;
    }


    @Override
    public void initVariables(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        SpannableStringBuilder builder = new SpannableStringBuilder("同意《用户服务协议》");
        //部分字体点击变色
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle=new Bundle();
                bundle.putString("extras_url", "https://web.carapp.example:8080/cytx/mobile/service.html");
                ActivityUtils.openActivity(mContext,JsBridgeMethodWebViewActivity.class,bundle);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drawn as blue text with no underline or shadow; the register link below repeats
                // the same styling.
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
                ds.setColor(getResources().getColor(R.color.blue));
            }
        };
        // Starting at index 2 leaves the first two characters plain and makes everything from
        // there to the last character the clickable link.
        builder.setSpan(clickableSpan, 2, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the press background; LinkMovementMethod is what routes
        // touches to the ClickableSpan, and without it onClick never fires.
        tvAgree.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgree.setText(builder);

        SpannableStringBuilder registerBuilder = new SpannableStringBuilder("没有账户？立即注册");
        //部分字体点击变色
        ClickableSpan registerSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent=new Intent(mContext,RegisterActivity.class);
                startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
                ds.setColor(getResources().getColor(R.color.blue));
            }
        };
        // Index 5 leaves the first five characters as plain text, so only the trailing part opens
        // RegisterActivity.
        registerBuilder.setSpan(registerSpan, 5, registerBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRegister.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvRegister.setMovementMethod(LinkMovementMethod.getInstance());
        tvRegister.setText(registerBuilder);

        // 密码可见与不可见的切换
        imgEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                if (isChecked) {
                    //如果选中，显示密码
                    inputPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //否则隐藏密码
                    inputPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }
                // Changing the transformation method can move the cursor, so it is put back after
                // the last character.
                inputPasswordEt.setSelection(inputPasswordEt.length());

            }
        });

    }

    @Override
    public void loadData() {

    }

    /**
     * Bound to the login button. Checks run in order: username, then password, then agreement box.
     * The first failure shows one toast and returns, so no request is sent. Because both inputs
     * are trimmed, an entry of only spaces counts as empty.
     */
    public void onClick(View v) {

        phone = inputUsernameEt.getText().toString().trim();
        pwdCode = inputPasswordEt.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getActivity(), R.string.input_username, Toast.LENGTH_LONG)
                    .show();
            return;
        }

        if (TextUtils.isEmpty(pwdCode)) {
            Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        if (!cbAgress.isChecked()) {
            Toast.makeText(getActivity(), "您还没有同意用户协议", Toast.LENGTH_LONG)
                    .show();
            return;
        }

        postLogin(phone, pwdCode);
    }

    /**
     * Opens ModifyLoginPasswordActivity without passing any extras.
     */
    public void onForgetPasswordClick(View v) {
        startActivity(new Intent(mContext, ModifyLoginPasswordActivity.class));
    }

    private void postLogin(String phone, String password) {

        // The password is sent as the MD5 digest string from EncryptUtils, not as typed; the two
        // empty strings fill the middle parameters of loginPwd.
        String postData = PackagePostData.loginPwd(phone, "", "", EncryptUtils.encryptMD5ToString(password));
        addRequest(new NetBuilder.Builder<SigninBean>()
                .param(postData).clazz(SigninBean.class)
                .callback(new NetUICallBack<SigninBean>(getActivity()) {
                    @Override
                    public void uiSuccess(SigninBean bean) {
                        // Only uiSuccess is overridden here, so a failed login stores nothing. On
                        // success, Sucess saves the account and starts the car query, and then the
                        // push id and token sync requests are queued, each with its own callback.
                        Sucess(bean);
                        insertPushIdForApp();
                        synchronizeData(bean.detail.userId);
                    }

                })
                .build());

    }

    private void insertPushIdForApp() {
        // Reads the push client id from the "init_phone" preferences; if none was stored, the
        // empty default is sent.
        SharedPreferences sp = mContext.getSharedPreferences("init_phone", Activity.MODE_PRIVATE);
        String clientId=sp.getString("clientid","");
        // The user id comes from MyApplication.getPref(), not from the login reply.
        String postData = PackagePostData.insertPushIdForApp(clientId, MyApplication.getPref().userId,"android");
        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(postData).clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(getActivity()) {

                    // The reply is ignored; the request is sent only for its effect on the server.
                    @Override
                    public void uiSuccess(BaseBean bean) {

                    }
                }
                .hide())
                .build());

    }

    private void synchronizeData(String userId) {
        String postData = PackagePostData.synchronizeData(userId);
        // Unlike the other requests, this one sets an explicit url under Constants.APP_NEW_URL and
        // passes an extra empty param.
        addRequest(new NetBuilder.Builder<SigninBean>()
                .url(Constants.APP_NEW_URL+"customer-service/synchronizeData")
                .param(postData,"").clazz(SigninBean.class)
                .callback(new NetUICallBack<SigninBean>(mContext) {

                    @Override
                    public void uiSuccess(SigninBean bean) {
                        SharedPreferences.Editor editor = UserPreference.getSharedPreferences(getActivity()).edit();
                        // Stored under "newToken", next to the "token" key that Sucess saves, so
                        // the login token is kept.
                        editor.putString("newToken", bean.detail.token);
                        editor.commit();
                    }
                }
                        .hide())
                .build());
    }

    /**
     * Copies nine fields of the login reply into the user preferences. commit() writes
     * synchronously, so the values are stored before LoginStatusEvent is posted and before
     * queryMyCars starts.
     */
    public void Sucess(SigninBean bean) {

        SharedPreferences.Editor editor = UserPreference.getSharedPreferences(getActivity()).edit();
        editor.putString("userId", bean.detail.userId);
        editor.putString("phone", bean.detail.phone);
        editor.putString("token", bean.detail.token);
        editor.putString("headImgURL", bean.detail.headImgURL);
        editor.putString("userType", bean.detail.userType);
        editor.putString("corpId", bean.detail.corpId);
        editor.putString("corpName", bean.detail.corpName);
        editor.putString("vipLevel", bean.detail.vipLevel);
        editor.putString("userName", bean.detail.userName);
        editor.commit();
        EventBus.getDefault().post(new LoginStatusEvent());

        queryMyCars(bean.detail.userType);

    }

    /**
     * Decides how the screen closes. If there are cars, the first one is saved and the screen
     * finishes. If the first entry is null, it falls back to queryPersonalInfo. If the list is
     * null or empty, it finishes at once. Example: a list of three cars stores only element 0.
     */
    private void queryMyCars(final String userType) {

        String postData = PackagePostData.queryMyCars();
        addRequest(new NetBuilder.Builder<MyCarsBean>()
                .param(postData).clazz(MyCarsBean.class)
                .callback(new NetUICallBack<MyCarsBean>(getActivity()) {

                    @Override
                    public void uiSuccess(MyCarsBean bean) {
                        List<MyCarsBean.DetailBean.DataList> dataList = bean.detail.dataList;

                        if (dataList != null && dataList.size() > 0) {
                            MyCarsBean.DetailBean.DataList dataListBean = dataList.get(0);
                            if (dataListBean != null) {
                                SharedPreferences.Editor editor = UserPreference.getSharedPreferences(getActivity()).edit();
                                editor.putString("lpno", dataListBean.lpno);
                                editor.putString("deviceId", dataListBean.deviceId);
                                editor.putString("vehicleId", dataListBean.vehicleId);
                                editor.commit();
                                // Posted after commit(), so the lpno, deviceId and vehicleId keys
                                // are already stored when subscribers are notified.
                                EventBus.getDefault().post(new RefreshVehicleDataEvent(true));
                                mContext.finish();

                            } else {
                                queryPersonalInfo(userType);
                            }


                        } else {

                            if ("1".equals(userType)) {
                            }
                            mContext.finish();
                        }
                    }

                }
                        .hide())
                .build());

    }

    /**
     * Reached only when the car list is non-empty but its first entry is null.
     */
    private void queryPersonalInfo(final String userType) {

        String postData = PackagePostData.queryPersonalInfo();
        addRequest(new NetBuilder.Builder<PersonalInfoBean>()
                .param(postData).clazz(PersonalInfoBean.class)
                .callback(new NetUICallBack<PersonalInfoBean>(getActivity()) {

                    @Override
                    public void uiSuccess(PersonalInfoBean bean) {
                        // A null detail or a null activity throws inside this block and lands in
                        // the catch below.
                        try {
                            PersonalInfoBean.DetailBean detailBean = bean.detail;

                            Bundle bundle = new Bundle();
                            bundle.putString("lpno", detailBean.lpno);
                            bundle.putString("vin", detailBean.vin);
                            bundle.putString("deviceId", detailBean.deviceId);
                            bundle.putString("engine", detailBean.engineNumber);
                            if ("1".equals(userType)) {
                            }
                            getActivity().finish();
                        } catch (Exception e) {
                            // Signed in already: the login screen closes all the same.
                            mContext.finish();
                        }
                    }

                }
                        .hide())
                .build());

    }

}
