/*
 * Splash screen that starts the push service, waits one second, then chains start-up requests
 * before handing off to another screen. onCreate initializes the push SDK and posts a delayed
 * queryInit. queryInit stores server settings in the "init_phone" preferences and calls
 * queryNewInit, which stores more settings and calls autoLogin. autoLogin reads the saved
 * credentials and either opens MainActivity at once or signs in through postSign. Up to the
 * sign-in, each step starts the next only from its success callback; the fields phone and token
 * carry the saved credentials from autoLogin to postSign.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.InitBean;
import com.talrirex.chexiaochong.data.bean.MyCarsBean;
import com.talrirex.chexiaochong.data.bean.PersonalInfoBean;
import com.talrirex.chexiaochong.data.bean.SigninBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.preference.UserPreference;
import com.talrirex.chexiaochong.push.GetuiIntentService;
import com.talrirex.chexiaochong.push.GetuiService;
import com.talrirex.chexiaochong.util.ActivityUtils;
import com.talrirex.chexiaochong.util.StatusBarUtil;
import com.talrirex.chexiaochong.util.easypermissions.EasyPermissions;
import com.igexin.sdk.PushManager;

import java.util.List;

public class SplashActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.image_splash_image)
    ImageView imageSplashImage;
    @BindView(R.id.view_need_offset)
    CoordinatorLayout mViewNeedOffset;
    @BindView(R.id.parent_layout)
    FrameLayout frameLayout;
    /**
     * Copied from UserPreference in autoLogin and sent by postSign; both stay null when getPref
     * returns null.
     */
    private String phone;
    private String token;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {
        imageSplashImage.setBackgroundResource(R.drawable.loading);
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        // setStatusBarColor exists only from API 21, so older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The translucent flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set,
            // otherwise the window ignores the colour given to setStatusBarColor.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Lays content out as if the status bar were absent, so the splash image extends under
            // it, while the stable flag keeps the insets from changing.
            window.getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, mViewNeedOffset);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化推送SDK
        PushManager.getInstance().initialize(this.getApplicationContext(), GetuiService.class);
        // 注册接收推送数据的 IntentService
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(),
                GetuiIntentService.class);
        // The Handler is created on the main thread in onCreate, so the runnable runs on the UI
        // thread about 1000 ms later; the isFinishing check skips the request if the user left
        // during the wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    queryInit();
                }
            }
        }, 1000);
    }

    /**
     * Unlike queryNewInit, no url is set on the builder. On success every settings value is
     * written to "init_phone" and committed synchronously, so it is stored before queryNewInit
     * starts the next request.
     */
    private void queryInit() {
        String paramStr = PackagePostData.queryInit();
        addRequest(new NetBuilder.Builder<InitBean>()
                .param(paramStr).clazz(InitBean.class)
                .callback(new NetUICallBack<InitBean>(this) {
                    @Override
                    public void uiSuccess(InitBean result) {

                        SharedPreferences preferences = getSharedPreferences("init_phone",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("platformCustomerPhone", result.detail.platformCustomerPhone);
                        editor.putString("mallUrl", result.detail.mallUrl);
                        editor.putString("HBUrl", result.detail.HBUrl);
                        editor.putString("memberConpouUrl", result.detail.memberConpouUrl);
                        editor.putString("memberMallUrl", result.detail.memberMallUrl);
                        editor.putString("memberInviteUrl", result.detail.memberInviteUrl);
                        editor.putString("memberCenterUrl", result.detail.memberCenterUrl);
                        editor.putString("joinOperatorsUrl", result.detail.joinOperatorsUrl);
                        editor.putString("rvsdUrl", result.detail.rvsdUrl);
                        editor.putString("rvsdOrderUrl", result.detail.rvsdOrderUrl);
                        editor.putString("picPrefix", result.detail.picPrefix);
                        editor.commit();
                        queryNewInit();
                    }

                    // Error and failure only run the base handling; neither calls queryNewInit nor
                    // opens a screen, so the chain stops here.
                    @Override
                    public void uiError(InitBean base) {
                        super.uiError(base);
                    }

                    @Override
                    public void uiFauile(String msg) {
                        super.uiFauile(msg);
                    }
                }.hide()).build());
    }

    /**
     * Second init request, to "common-service/queryInit" under Constants.APP_NEW_URL, sending the
     * newToken held in UserPreference. Its picPrefix overwrites the value queryInit has just
     * stored. Only uiSuccess is overridden, so autoLogin is reached only on success.
     */
    public void queryNewInit() {
        String paramStr = PackagePostData.queryInit();
        addRequest(new NetBuilder.Builder<InitBean>().url(Constants.APP_NEW_URL + "common-service/queryInit")
                .param(paramStr, MyApplication.getPref().newToken).clazz(InitBean.class)
                .callback(new NetUICallBack<InitBean>(this) {
                    @Override
                    public void uiSuccess(InitBean result) {
                        SharedPreferences preferences = getSharedPreferences("init_phone",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("picPrefix", result.detail.picPrefix);
                        editor.putString("referer", result.detail.referer);
                        editor.commit();
                        autoLogin();
                    }
                }.hide()).build());
    }


    /**
     * With a non-empty token the session goes through postSign, and the return keeps MainActivity
     * from opening here, because postSign's callbacks open a screen themselves. Null preferences
     * or a null or empty token open MainActivity directly and finish the splash.
     */
    private void autoLogin() {
        UserPreference pref = MyApplication.getPref();
        if (pref != null) {
            token = pref.token;
            phone = pref.userName;
        }
        if (!TextUtils.isEmpty(token)) {
            postSign();
            return;
        }
        ActivityUtils.openActivity(this, MainActivity.class);
        this.finish();
    }

    /**
     * Signs in with the saved phone and token and an empty third argument. On success Sucess
     * stores the user and starts queryMyCars, and only then is synchronizeData issued with the
     * returned userId; the screen change waits on queryMyCars alone. On error or failure the
     * stored user preferences are cleared through UserPreference.clearUsePre before MainActivity
     * opens.
     */
    private void postSign() {
        String paramStr = PackagePostData.sign(phone, token, "");
        addRequest(new NetBuilder.Builder<SigninBean>().param(paramStr).clazz(SigninBean.class)
                .callback(new NetUICallBack<SigninBean>(this) {
                    @Override
                    public void uiSuccess(SigninBean result) {
                        Sucess(result);
                        synchronizeData(result.detail.userId);
                    }

                    @Override
                    public void uiError(SigninBean base) {
                        UserPreference.clearUsePre(SplashActivity.this);
                        ActivityUtils.openActivity(SplashActivity.this, MainActivity.class);
                        SplashActivity.this.finish();
                    }

                    @Override
                    public void uiFauile(String msg) {
                        super.uiFauile(msg);
                        UserPreference.clearUsePre(SplashActivity.this);
                        ActivityUtils.openActivity(SplashActivity.this, MainActivity.class);
                        SplashActivity.this.finish();
                    }
                }.hide()).build());
    }

    /**
     * Sends the userId with an empty token to "customer-service/synchronizeData" and saves the
     * returned token under the "newToken" key of the user preferences. Only success is handled, so
     * a failed call leaves the earlier newToken in place.
     */
    private void synchronizeData(String userId) {
        String paramStr = PackagePostData.synchronizeData(userId);
        addRequest(new NetBuilder.Builder<SigninBean>().url(Constants.APP_NEW_URL + "customer-service/synchronizeData")
                .param(paramStr, "").clazz(SigninBean.class)
                .callback(new NetUICallBack<SigninBean>(this) {
                    @Override
                    public void uiSuccess(SigninBean result) {
                        SharedPreferences preferences = UserPreference.getSharedPreferences(SplashActivity.this);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("newToken", result.detail.token);
                        editor.commit();
                    }
                }.hide()).build());
    }

    /**
     * Picks the final screen after a sign-in. A null or empty car list opens MainActivity, and so
     * does a null first entry. Otherwise the first entry's lpno, deviceId and vehicleId are saved
     * before MainActivity opens. uiError also goes to MainActivity, while uiFauile opens
     * LoginActivity, and every branch finishes the splash.
     */
    private void queryMyCars() {
        String paramStr = PackagePostData.queryMyCars();
        addRequest(new NetBuilder.Builder<MyCarsBean>().param(paramStr).clazz(MyCarsBean.class)
                .callback(new NetUICallBack<MyCarsBean>(this) {
                    @Override
                    public void uiSuccess(MyCarsBean result) {
                        List<MyCarsBean.DetailBean.DataList> dataList = result.detail.dataList;
                        if (dataList == null || dataList.size() <= 0) {
                            ActivityUtils.openActivity(SplashActivity.this, MainActivity.class);
                            SplashActivity.this.finish();
                            return;
                        }

                        // Only index 0 is used: with three cars, the first one's values are stored
                        // and the other two are ignored.
                        MyCarsBean.DetailBean.DataList record = dataList.get(0);
                        if (record != null) {
                            SharedPreferences preferences = UserPreference.getSharedPreferences(SplashActivity.this);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("lpno", record.lpno);
                            editor.putString("deviceId", record.deviceId);
                            editor.putString("vehicleId", record.vehicleId);
                            editor.commit();
                            ActivityUtils.openActivity(SplashActivity.this, MainActivity.class);
                            SplashActivity.this.finish();
                        } else {
                            ActivityUtils.openActivity(SplashActivity.this, MainActivity.class);
                            SplashActivity.this.finish();
                        }
                    }

                    @Override
                    public void uiError(MyCarsBean base) {
                        ActivityUtils.openActivity(SplashActivity.this, MainActivity.class);
                        SplashActivity.this.finish();
                    }

                    @Override
                    public void uiFauile(String msg) {
                        super.uiFauile(msg);
                        ActivityUtils.openActivity(SplashActivity.this, LoginActivity.class);
                        SplashActivity.this.finish();
                    }
                }.hide()).build());
    }

    /**
     * Copies nine fields of the sign-in response into the user preferences and commits them
     * synchronously before calling queryMyCars, so the new userId and token are stored before that
     * request is built.
     */
    public void Sucess(SigninBean result) {
        SharedPreferences preferences = UserPreference.getSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userId", result.detail.userId);
        editor.putString("phone", result.detail.phone);
        editor.putString("token", result.detail.token);
        editor.putString("headImgURL", result.detail.headImgURL);
        editor.putString("userType", result.detail.userType);
        editor.putString("corpId", result.detail.corpId);
        editor.putString("corpName", result.detail.corpName);
        editor.putString("vipLevel", result.detail.vipLevel);
        editor.putString("userName", result.detail.userName);
        editor.commit();

        queryMyCars();

    }

    /**
     * Both permission callbacks are empty, so a grant or a denial has no effect on this screen.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * On success opens BindCarActivity with lpno, vin, deviceId and engineNumber (under the key
     * "engine"). An exception while building the bundle, such as a null detail, is caught with no
     * further action, so the splash stays open. Error and failure both open LoginActivity.
     */
    private void queryPersonalInfo() {
        String paramStr = PackagePostData.queryPersonalInfo();
        addRequest(new NetBuilder.Builder<PersonalInfoBean>().param(paramStr).clazz(PersonalInfoBean.class)
                .callback(new NetUICallBack<PersonalInfoBean>(this) {
                    @Override
                    public void uiSuccess(PersonalInfoBean result) {
                        try {
                            PersonalInfoBean.DetailBean record = result.detail;
                            Bundle bundle = new Bundle();
                            bundle.putString("lpno", record.lpno);
                            bundle.putString("vin", record.vin);
                            bundle.putString("deviceId", record.deviceId);
                            bundle.putString("engine", record.engineNumber);
                            ActivityUtils.openActivity(SplashActivity.this, BindCarActivity.class, bundle);
                            SplashActivity.this.finish();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void uiError(PersonalInfoBean base) {
                        super.uiError(base);
                        ActivityUtils.openActivity(SplashActivity.this, LoginActivity.class);
                        SplashActivity.this.finish();
                    }

                    @Override
                    public void uiFauile(String msg) {
                        super.uiFauile(msg);
                        ActivityUtils.openActivity(SplashActivity.this, LoginActivity.class);
                        SplashActivity.this.finish();
                    }
                }.hide()).build());
    }
}
