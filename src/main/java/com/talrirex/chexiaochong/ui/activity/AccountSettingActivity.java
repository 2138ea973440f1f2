/*
 * Shows and edits the signed-in user's profile: nickname, avatar, masked phone, invite code, app
 * version, and the ID-card and driving-licence verification states. Personal info is fetched from
 * initVariables, while auth status is fetched again on every onResume, so the labels and the
 * gating in the click handlers follow the server's latest answer. Changing the avatar runs a chain
 * of steps: permission check, Matisse picker, UCrop square crop, multipart upload, then a profile
 * update with the returned URL. onActivityResult resumes each step by its request code. isUpdate
 * records any change so that onBackPressed hands RESULT_OK back to the caller.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.library.CommonTextView;
import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.PersonalInfoBean;
import com.talrirex.chexiaochong.data.bean.QueryVehicleMileFuleListBean;
import com.talrirex.chexiaochong.data.bean.UploadFileBean;
import com.talrirex.chexiaochong.data.bean.UserAuthStatusBean;
import com.talrirex.chexiaochong.image.ImageLoader;
import com.talrirex.chexiaochong.image.ImageLoaderUtil;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.preference.UserPreference;
import com.talrirex.chexiaochong.util.ActivityUtils;
import com.talrirex.chexiaochong.util.AndroidUtils;
import com.talrirex.chexiaochong.util.FileUtils;
import com.talrirex.chexiaochong.util.ToastUtils;
import com.talrirex.chexiaochong.util.easypermissions.AfterPermissionGranted;
import com.talrirex.chexiaochong.util.easypermissions.AppSettingsDialog;
import com.talrirex.chexiaochong.util.easypermissions.EasyPermissions;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 账号设置
 */
public class AccountSettingActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {


    /**
     * View fields are filled in by AccountSettingActivity_ViewBinding and set back to null on
     * unbind, so they must not be touched after that.
     */
    ImageView mImgUserBackground;
    TextView mTvNickName;
    TextView mTvAccount;
    TextView mTvVersion;
    LinearLayout llAuthentication; //身份认证
    TextView tvAuthent;
    LinearLayout llModifyLoginPwd; //修改密码
    CommonTextView ctvMyInviteCode;  //我的邀请码
    LinearLayout llAccount;
    LinearLayout llDrivingLicenceStatus; //驾驶证认证
    TextView tvDrivingLicenceStatus;
    LinearLayout drivingLicenceLayout;
    TextView drivingLicenceTv;
    /**
     * Filled from the picker result; only the first entry is used because the picker allows one
     * selection.
     */
    List<Uri> mSelected;
    // 存储权限
    private static final int RC_STORAGE = 0;
    // 设置权限
    private static final int RC_SETTINGS_STORAGE = 125;
    //个人信息
    PersonalInfoBean.DetailBean detail;
    /**
     * onActivityResult tells the flows apart by these codes (100 nickname, 101 picker, 102
     * ID/licence screens) together with RC_SETTINGS_STORAGE (125) and UCrop's own crop code.
     */
    private int REQUEST_NICK_NAME_CODE = 100;
    private int REQUEST_ID_CODE = 102;//身份证认证 驾驶证认证回调
    /**
     * Set from the upload response before updatePersonalInfo runs, and read again in its success
     * callback to persist the avatar URL.
     */
    private String mHeadUrl;
    /**
     * Becomes true after a nickname edit or a successful profile update; onBackPressed uses it to
     * report RESULT_OK.
     */
    private boolean isUpdate = false;
    private int REQUEST_CODE_CHOOSE = 101;
    private String isIdCardAuthStatus;//0 未认证 1待审核 2 已认证 3 审核不通过
    /**
     * Uses the same codes as the ID-card status, since queryUserAuthStatus maps both to the same
     * labels. Both fields are null until that request succeeds, and "0".equals(null) is false, so
     * the gates in the click handlers let taps through before the status arrives.
     */
    private String isDriverLicenseAuthStatus;
    //权限申请
    private String mPermissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    protected void handlerIntent() {
        super.handlerIntent();
    }

    @Override
    public void loadData() {

    }

    /**
     * Personal info loads once per creation. detail stays null until that request succeeds; till
     * then the click handlers pass no tip or nickname.
     */
    @Override
    public void initVariables(Bundle b) {
        queryPersonalInfo();
    }

    @Override
    public void initViews() {
        // Hides the login-password row unconditionally; the account row is shown only for userType
        // "1".
        appBar.setNavigationTitle("个人信息");
        UserPreference userPreference = MyApplication.getPref();
        llModifyLoginPwd.setVisibility(View.GONE);
        if ("1".equals(userPreference.userType)) {
            llAccount.setVisibility(View.VISIBLE);
        } else {
            llAccount.setVisibility(View.GONE);
        }
        // This row has its listener set here rather than in the binding class. It opens
        // DriveringLicenseActivity and checks only the ID-card gate, not the licence's approved
        // state.
        drivingLicenceLayout.setOnClickListener(view -> {
            if ("0".equals(isIdCardAuthStatus) || "3".equals(isIdCardAuthStatus)) {
                ToastUtils.showLongToast(AccountSettingActivity.this,"请先完成身份证认证");
                return;
            }
            Bundle bundle = new Bundle();
            // No tip until queryPersonalInfo has loaded detail.
            bundle.putString("tip",detail == null ? null : detail.noPassReason);
            ActivityUtils.openActivityForResult(AccountSettingActivity.this, DriveringLicenseActivity.class, REQUEST_ID_CODE, bundle);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_setting;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the verification screens close, so
        // the status labels are refreshed without relying on their results.
        queryUserAuthStatus();
    }

    /**
     * Receives clicks for every row wired in AccountSettingActivity_ViewBinding and chooses the
     * target screen by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_head://头像
                rcStorage();
                break;
            case R.id.ll_nick:
                Bundle b = new Bundle();
                b.putString("NICK_NAME", detail == null ? null : detail.nickName);
                // EditAccountActivity receives edit type 4 and the current nickname, and answers
                // with a NICK_NAME extra under REQUEST_NICK_NAME_CODE.
                b.putInt("TYPE_EDIT", 4);
                ActivityUtils.openActivityForResult(AccountSettingActivity.this, EditAccountActivity.class, REQUEST_NICK_NAME_CODE, b);
                break;
            case R.id.ll_account:
                ActivityUtils.openActivity(AccountSettingActivity.this, ChangePhoneActivity.class);
                break;
            case R.id.ll_authenticationStatus:
                // An approved ID card ("2") only opens the read-only status screen with isShow
                // false. Any other state reopens the ID-card flow with the last rejection reason
                // as tip.
                if ("2".equals(isIdCardAuthStatus)) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isShow", false);
                    ActivityUtils.openActivity(AccountSettingActivity.this, AttestationStatusActivity.class, bundle);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("tip",detail == null ? null : detail.noPassReason);
                bundle.putBoolean("isOpenDriversLicense",true);
                ActivityUtils.openActivityForResult(this, IDCardActivity.class, REQUEST_ID_CODE, bundle);
                break;
            case R.id.ll_modifyLoginPwd:
                ActivityUtils.openActivity(AccountSettingActivity.this, ModifyLoginPasswordActivity.class);
                break;
            case R.id.ll_drivingLicenceStatus:
                // The licence cannot be verified while the ID card is unverified ("0") or rejected
                // ("3"); pending ("1") is not blocked here.
                if ("0".equals(isIdCardAuthStatus) || "3".equals(isIdCardAuthStatus)) {
                    ToastUtils.showLongToast(AccountSettingActivity.this,"请先完成身份证认证");
                    return;
                }

                if ("2".equals(isDriverLicenseAuthStatus)) {
                    ActivityUtils.openActivity(AccountSettingActivity.this, AttestationStatusActivity.class);
                    return;
                }
                // The bundle variable declared in the ll_authenticationStatus case is in scope for
                // the whole switch block, so it is assigned here rather than declared again.
                bundle = new Bundle();
                bundle.putString("tip",detail == null ? null : detail.noPassReason);
                ActivityUtils.openActivityForResult(AccountSettingActivity.this, DriversLicenseActivity.class, REQUEST_ID_CODE, bundle);
                break;
            case R.id.ll_modifyPwd:
                ActivityUtils.openActivity(AccountSettingActivity.this, ModifyPassActivity.class);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branches are checked in order and the first match wins. Only the picker branch tests
        // requestCode before resultCode.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            // maxSelectable(1) in takePicture means exactly one URI comes back, which
            // mSelected.get(0) relies on.
            mSelected = Matisse.obtainResult(data);
            UCrop.Options options = new UCrop.Options();
            options.setHideBottomControls(true);
            options.setToolbarColor(getResources().getColor(R.color.black));
            options.setStatusBarColor(getResources().getColor(R.color.black));
            Log.d("Matisse", "mSelected: " + mSelected);
            //设置源uri及目标uri
            UCrop.of(mSelected.get(0), Uri.fromFile(FileUtils.getDiskCachePicture(this)))
                    .withAspectRatio(1, 1)//设置裁剪框的形状
                    //设置最大的裁剪大小
                    .withMaxResultSize(1080, 1920)
                    //设置UI配置参数
                    .withOptions(options)
                    .start(this);
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The upload name is the last path segment of the crop output; for example,
            // ".../cache/abc.jpg" is split on "/" and becomes "abc.jpg".
            String path = UCrop.getOutput(data).getPath();
            String[] split = path.split("/");
            updateImg(split[split.length - 1], new File(path));
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
            ToastUtils.showShortToast(this, "图片裁剪失败");
        } else if (requestCode == REQUEST_NICK_NAME_CODE && resultCode == RESULT_OK) {
            // Guards against touching views when the result arrives while the activity is closing.
            if (isFinishing()) {
                return;
            }
            // Marks the change so that going back returns RESULT_OK; the new nickname is only
            // displayed here and is not sent by this method.
            isUpdate = true;
            String nickName = data.getStringExtra("NICK_NAME");
            mTvNickName.setText(nickName);
        } else if (requestCode == RC_SETTINGS_STORAGE) {
            // Coming back from the app settings, which answer no result, retries the permission
            // check and the picker.
            rcStorage();
        } else if (requestCode == REQUEST_ID_CODE && resultCode == RESULT_OK) {
            if (isFinishing()) {
                return;
            }
            // Any RESULT_OK from the ID-card or licence screens shows the ID-card row as approved
            // until the next queryUserAuthStatus on resume replaces the label.
            llAuthentication.setEnabled(true);
            tvAuthent.setText("审核通过");
        }
    }

    /**
     * The annotation lets EasyPermissions call this method again once every permission requested
     * under RC_STORAGE has been granted.
     */
    @AfterPermissionGranted(RC_STORAGE)
    public void rcStorage() {
        // Both storage and camera must be held; otherwise the system request is raised with the
        // rationale text.
        if (EasyPermissions.hasPermissions(this, mPermissions)) {
            takePicture();
        } else {
            EasyPermissions.requestPermissions(this, "应用需要读取手机存储,相机权限", RC_STORAGE, mPermissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and the RC_STORAGE-annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * perms lists only the permissions granted in this round. When both are granted,
     * EasyPermissions runs rcStorage, which opens the picker; when one is denied,
     * onPermissionsDenied handles it and the user may tap again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //权限通过后的回调
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //权限拒绝后的回调
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("应用需要");
            // Builds one sentence from the denied list; for storage and camera it produces "应用需要"
            // + "读取手机存储" + "权限" + "相机" + "权限". "权限" is appended for every entry, even one that
            // matches neither permission.
            for (int i = 0; i < perms.size(); i++) {
                if (perms.get(i).equals(mPermissions[0])) {
                    stringBuffer.append("读取手机存储");
                } else if (perms.get(i).equals(mPermissions[1])) {
                    stringBuffer.append("相机");
                }
                stringBuffer.append("权限");
            }
            // 用户设置拒绝并让其不再询问后, 可通过弹出Dialog告知用户需要设置相应权限功能才可继续使用, 否则此功能无法使用
            new AppSettingsDialog.Builder(this, stringBuffer.toString())
                    .setRequestCode(RC_SETTINGS_STORAGE).build().show();
        }
    }


    /**
     * Opens the picker with only JPEG and PNG, a camera entry, and a limit of one image. The
     * result comes back under REQUEST_CODE_CHOOSE and then goes on to cropping.
     */
    private void takePicture() {
        //拍照
        Set<MimeType> mimeTypes = new HashSet<>();
        mimeTypes.add(MimeType.JPEG);
        mimeTypes.add(MimeType.PNG);
        Matisse.from(this)
                .choose(mimeTypes)
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "om.obdcloud.selfdriving.fileprovider"))
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dimen_120))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .setOnSelectedListener(new OnSelectedListener() {
                    // Only logs the selection; the chosen image is handled in onActivityResult.
                    @Override
                    public void onSelected(List<Uri> uriList, List<String> pathList) {
                        Log.e("onSelected", "onSelected: pathList=" + pathList);
                    }
                })
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * 上传文件
     *
     * @param fileName 文件名
     * @param file     文件
     */
    private void updateImg(String fileName, File file) {
        //创建文件请求对象
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        //文件参数，第一个（file1）服务器确定的字段,第二个(filename)文件名,第三个（请求body）
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("cmd", "uploadfile")
                .addFormDataPart("file1", fileName, fileBody)
                .build();
        // Posts the multipart form to Constants.APP_URL, which updatePersonalInfo does not set.
        NetBuilder<UploadFileBean> builder = new NetBuilder.Builder<UploadFileBean>()
                .url(Constants.APP_URL)
                .param(body, "uploadfile")
                .clazz(UploadFileBean.class)
                .callback(new NetUICallBack<UploadFileBean>(AccountSettingActivity.this) {
                    @Override
                    public void uiSuccess(UploadFileBean bean) {
                        List<String> paths = bean.path;
                        // A null or empty path list leaves the avatar and mHeadUrl unchanged and
                        // sends no profile update.
                        if (paths != null && paths.size() > 0) {
                            mHeadUrl = paths.get(0);
                            // Sends only the new head image URL, with the other profile fields as
                            // empty strings and type 5.
                            updatePersonalInfo("", "", "", "", mHeadUrl, 5);
                            //设置头像
                            ImageLoaderUtil.getInstance().loadImage(AccountSettingActivity.this,
                                    new ImageLoader.Builder().imgView(mImgUserBackground).url(mHeadUrl).placeHolder(R.drawable.ic_person).build());
                        }
                    }

                })
                .build();
        addRequest(builder);
    }

    /**
     * 修改个人信息
     */
    private void updatePersonalInfo(String nickName, String birth, String gender, String height, String headImgURL, int type) {
        // The user and vehicle ids come from the stored preferences at call time.
        String userId = MyApplication.getPref().userId;
        String vehicleId = MyApplication.getPref().vehicleId;
        String param = PackagePostData.updatePersonalInfo(userId, vehicleId, nickName, birth, gender, height, headImgURL, type);
        NetBuilder<QueryVehicleMileFuleListBean> builder = new NetBuilder.Builder<QueryVehicleMileFuleListBean>()
                .param(param)
                .clazz(QueryVehicleMileFuleListBean.class)
                .callback(new NetUICallBack<QueryVehicleMileFuleListBean>(this) {
                    @Override
                    public void uiSuccess(QueryVehicleMileFuleListBean bean) {
                        // commit writes synchronously, so the stored headImgURL is updated before
                        // the callback returns.
                        isUpdate = true;
                        SharedPreferences.Editor editor = UserPreference.getSharedPreferences(AccountSettingActivity.this).edit();
                        editor.putString("headImgURL", mHeadUrl);
                        editor.commit();
                    }
                }.hide())
                .build();

        addRequest(builder);
    }

    /**
     * 查询用户认证状态
     */
    private void queryUserAuthStatus(){
        String param = PackagePostData.queryUserAuthStatus();
        NetBuilder<UserAuthStatusBean> builder = new NetBuilder.Builder<UserAuthStatusBean>()
                .param(param)
                .clazz(UserAuthStatusBean.class)
                .callback(new NetUICallBack<UserAuthStatusBean>(this) {
                    @Override
                    public void uiSuccess(UserAuthStatusBean bean) {
                        // Stores the raw codes for the gating in the click handlers before the
                        // labels are updated.
                        isIdCardAuthStatus = bean.detail.isIdCardAuthStatus;
                        isDriverLicenseAuthStatus = bean.detail.isDriverLicenseAuthStatus;
                        // Approved and rejected rows stay tappable, pending ("1") disables the
                        // row, and an unknown code leaves the current label and enabled state as
                        // they were.
                        if ("2".equals(bean.detail.isIdCardAuthStatus)){
                            llAuthentication.setEnabled(true);
                            tvAuthent.setText("审核通过");
                        } else if ("3".equals(bean.detail.isIdCardAuthStatus)){
                            llAuthentication.setEnabled(true);
                            tvAuthent.setText("审核不通过");
                        }else if ("1".equals(bean.detail.isIdCardAuthStatus)){
                            llAuthentication.setEnabled(false);
                            tvAuthent.setText("待审核");
                        }else if ("0".equals(bean.detail.isIdCardAuthStatus)){
                            llAuthentication.setEnabled(true);
                            tvAuthent.setText("待认证");
                        }

                        // The licence row follows the same code-to-label mapping as the ID-card
                        // row above.
                        if ("2".equals(bean.detail.isDriverLicenseAuthStatus)){
                            llDrivingLicenceStatus.setEnabled(true);
                            tvDrivingLicenceStatus.setText("审核通过");
                        } else if ("3".equals(bean.detail.isDriverLicenseAuthStatus)){
                            llDrivingLicenceStatus.setEnabled(true);
                            tvDrivingLicenceStatus.setText("审核不通过");
                        }else if ("1".equals(bean.detail.isDriverLicenseAuthStatus)){
                            llDrivingLicenceStatus.setEnabled(false);
                            tvDrivingLicenceStatus.setText("待审核");
                        }else if ("0".equals(bean.detail.isDriverLicenseAuthStatus)){
                            llDrivingLicenceStatus.setEnabled(true);
                            tvDrivingLicenceStatus.setText("待认证");
                        }

                    }
                }.hide())
                .build();

        addRequest(builder);
    }

    /**
     * 查询用户个人信息
     */
    private void queryPersonalInfo() {
        String param = PackagePostData.queryPersonalInfo();
        NetBuilder<PersonalInfoBean> builder = new NetBuilder.Builder<PersonalInfoBean>()
                .param(param)
                .clazz(PersonalInfoBean.class)
                .callback(new NetUICallBack<PersonalInfoBean>(this) {
                    @Override
                    public void uiSuccess(PersonalInfoBean bean) {
                        // From here on the click handlers can pass the rejection reason and
                        // nickname.
                        detail = bean.detail;
                        //设置邀请码
                        ctvMyInviteCode.setRightTextString(detail.invitationCode);
                        mTvNickName.setText(detail.nickName);
                        //手机号码替换
                        String phone = MyApplication.getPref().phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                        mTvAccount.setText(phone);
                        // The version label is "V" followed by the app's version name.
                        mTvVersion.setText("V" + AndroidUtils.getVersionName(AccountSettingActivity.this));
                        ImageLoaderUtil.getInstance().loadImage(AccountSettingActivity.this,
                                new ImageLoader.Builder().imgView(mImgUserBackground).url(detail.headImgURL).placeHolder(R.drawable.ic_person).build());
                    }
                })
                .build();

        addRequest(builder);
    }

    @Override
    public void onBackPressed() {
        // When something changed, the caller gets RESULT_OK before the screen closes; otherwise
        // default back handling applies and no result is set here.
        if (isUpdate) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
