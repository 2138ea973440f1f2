/*
 * The settings screen. It shows the app version and, for a signed-in user, the logout button and
 * the referral code state fetched from the server on every resume. onClickItem sends each row to
 * its screen; the profile and referral rows first send signed-out users to login. Logout asks for
 * confirmation, calls the server, and only after success clears preferences, posts the
 * vehicle-refresh and login-status events, and closes. The version row runs an update check in
 * which the parser stores needUpdate and lastVersionName, and the checker later reads needUpdate
 * to decide.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.allen.library.CommonTextView;
import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.PersonalInfoBean;
import com.talrirex.chexiaochong.data.bean.UpdateBean;
import com.talrirex.chexiaochong.event.LoginStatusEvent;
import com.talrirex.chexiaochong.event.RefreshVehicleDataEvent;
import com.talrirex.chexiaochong.net.BaseBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.preference.UserPreference;
import com.talrirex.chexiaochong.util.ActivityUtils;
import com.talrirex.chexiaochong.util.AndroidUtils;
import com.talrirex.chexiaochong.util.ChWorker;
import com.talrirex.chexiaochong.util.DialogHelper;
import com.talrirex.chexiaochong.util.GsonUtil;
import com.talrirex.chexiaochong.util.Strategy;
import com.talrirex.chexiaochong.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.base.FileChecker;
import org.lzh.framework.updatepluginlib.base.UpdateChecker;
import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.impl.DefaultDownloadNotifier;
import org.lzh.framework.updatepluginlib.model.Update;

public class SettingActivity extends BaseActivity {
    CommonTextView ctvMyPersionInfo;
    CommonTextView ctvInviteCode;
    CommonTextView ctvLoginPwd;
    CommonTextView ctvDealPwd;
    CommonTextView ctvVersion;
    TextView tvLogout;

    /**
     * Null until queryPersonalInfo succeeds; the profile row does nothing while it is null.
     */
    private PersonalInfoBean.DetailBean detail;
    /**
     * Set in loadData; onResume and onClickItem read it without a null check, so loadData has to
     * run first.
     */
    private UserPreference mUserPreference;
    /**
     * Written by the update parser and read by the update checker. It is never reset, so a reply
     * without detail leaves the value from an earlier check.
     */
    private String needUpdate;
    private String lastVersionName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void handlerIntent() {
        super.handlerIntent();

    }

    @Override
    public void initVariables(Bundle extras) {
        // The version name gets a "V" prefix, so "1.2.0" shows as "V1.2.0".
        ctvVersion.setRightTextString("V" + AndroidUtils.getVersionName(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty user id counts as signed in. The query runs on every resume, so returning
        // from the profile or referral screens refreshes the row.
        if (!TextUtils.isEmpty(mUserPreference.userId)) {
            tvLogout.setVisibility(View.VISIBLE);
            queryPersonalInfo();
        } else {
            tvLogout.setVisibility(View.GONE);
        }
    }

    public void onClickItem(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ctv_my_persion_info:
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(this, LoginActivity.class);
                    return;
                }
                if (detail == null) return;
                bundle.putParcelable("detail", detail);
                bundle.putInt("TYPE_EDIT", 4);
                ActivityUtils.openActivity(this, AccountSettingActivity.class, bundle);
                break;
            case R.id.ctv_invite_code:
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(this, LoginActivity.class);
                    return;
                }
                // A fresh bundle is made for the web page, which gets only the referral URL.
                bundle = new Bundle();
                bundle.putString("extras_url", Constants.RELAINVITECODE_URL);
                ActivityUtils.openActivity(this, JsBridgeMethodWebViewActivity.class, bundle);
                break;
            case R.id.ctv_login_pwd:
                // The password rows open with no sign-in check, unlike the two rows above.
                ActivityUtils.openActivity(this, ModifyLoginPasswordActivity.class);
                break;
            case R.id.ctv_deal_pwd:
                ActivityUtils.openActivity(this, ModifyPassActivity.class);
                break;
            case R.id.ctv_version:
                updateService();
                break;
            case R.id.tv_logout:
                // After confirmation the logout button and referral text are reset at once, but
                // the stored user is cleared only when updateUserPushId succeeds.
                DialogHelper.showDialog(this, "您确定要退出吗？", (dialog, which) -> {
                    dialog.dismiss();
                    tvLogout.setVisibility(View.GONE);
                    ctvInviteCode.setRightTextString("");
                    ctvInviteCode.setEnabled(true);
                    updateUserPushId();
                }).show();

                break;
        }
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("设置");
    }

    @Override
    public void loadData() {
        mUserPreference = MyApplication.getPref();
    }

    private void updateUserPushId() {
        String param = PackagePostData.updateUserPushId(MyApplication.getPref().userId);
        addRequest(new NetBuilder.Builder<>()
                .param(param)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(SettingActivity.this) {
                    @Override
                    public void uiSuccess(BaseBean bean) {
                        // Preferences are cleared before the events are posted, so subscribers see
                        // the signed-out state.
                        UserPreference.clearUsePre(SettingActivity.this);
                        EventBus.getDefault().post(new RefreshVehicleDataEvent(false));
                        EventBus.getDefault().post(new LoginStatusEvent());
                        finish();
                    }
                })
                .build());
    }

    private void queryPersonalInfo() {
        String param = PackagePostData.queryPersonalInfo();
        addRequest(new NetBuilder.Builder<>()
                .param(param)
                .clazz(PersonalInfoBean.class)
                .callback(new NetUICallBack<PersonalInfoBean>(SettingActivity.this) {
                    @Override
                    public void uiSuccess(PersonalInfoBean bean) {
                        detail = bean.detail;
                        // An empty referral code leaves the row enabled for entering one. A
                        // present code shows the referrer label and disables the row.
                        if (TextUtils.isEmpty(detail.otherInvitedCode)) {
                            ctvInviteCode.setLeftTextString("填写他人推荐码");
                            ctvInviteCode.setEnabled(true);
                        } else {
                            ctvInviteCode.setLeftTextString("推荐人");
                            ctvInviteCode.setEnabled(false);
                        }

                        // Shows the referral code itself, or nothing when it is empty.
                        ctvInviteCode.setRightTextString(detail.otherInvitedCode);
                    }
                }.hide())
                .build());
    }

    private void updateService() {
        // The check URL is the app's base URL followed by the updateCheckAppVersion action.
        String url = Constants.APP_URL + "updateCheckAppVersion";
        UpdateBuilder builder = UpdateBuilder.create(UpdateConfig.getConfig().setUrl(url)
                .setUpdateParser(new UpdateParser() {
                    @Override
                    public Update parse(String json) throws Exception {
                        UpdateBean updateBean = GsonUtil.fromJson(json, UpdateBean.class);
                        UpdateBean.DetailBean detail = updateBean.detail;
                        Update update = new Update();
                        // Without detail an empty Update is returned, and needUpdate keeps its
                        // previous value.
                        if (detail != null) {
                            update.setUpdateContent(detail.downNote); //设置更新文案
                            update.setUpdateUrl(detail.downUrl); //设置新版本apk文件下载地址
                            lastVersionName = detail.version;
                            update.setVersionName(lastVersionName); //设置新版本Name
                            needUpdate = detail.needsUpdate;
                            // needsUpdate "2" marks a forced update. Any other value besides "0"
                            // is an optional update, and "0" is no update.
                            update.setForced("2".equals(detail.needsUpdate)); //是否是强制更新

                        }
                        return update;
                    }
                }));
        // check receives the Update that parse produced, so the needUpdate set during parsing is
        // the value read here.
        builder.setCheckWorker(ChWorker.class).setUpdateChecker(new UpdateChecker() {
            @Override
            public boolean check(Update update) throws Exception {
                // No update flag in the answer means no update.
                return needUpdate != null && !needUpdate.equals("0");
            }
        }).setUpdateStrategy(new Strategy()).setCheckCallback(new CheckCallback() {
            @Override
            public void hasUpdate(Update update) {
            }

            @Override
            public void noUpdate() {
                // Only the no-update case gives feedback; the other callbacks are empty.
                ToastUtils.showShortToast(SettingActivity.this,"暂无新版本更新");
            }

            @Override
            public void onCheckError(Throwable t) {
            }

            @Override
            public void onUserCancel() {
            }

            @Override
            public void onCheckIgnore(Update update) {
            }

            @Override
            public void onCheckStart() { //开始检查回调
            }
        }).setFileChecker(new FileChecker() {
            @Override
            protected boolean onCheckBeforeDownload() throws Exception {
                return false;
            }

            @Override
            protected void onCheckBeforeInstall() throws Exception {

            }
        }).setDownloadNotifier(new DefaultDownloadNotifier());
        // Starts the request and then the parse, check and callback sequence set up above.
        builder.check();
    }
}
