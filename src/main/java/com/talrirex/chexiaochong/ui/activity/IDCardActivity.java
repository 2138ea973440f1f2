/*
 * Collects a user's real-name check: a photo of each side of the ID card, the name and the ID
 * number, then submits them. Tapping a card side records the side in selectType, and once storage
 * and camera permissions are held, rcStorage opens either the OCR camera (front) or an image
 * picker followed by a 4:3 crop (reverse). onActivityResult routes each result. Front camera
 * photos go through recIDCard, which fills the name and number from OCR and then uploads, while
 * cropped pictures are uploaded directly. updateImg keeps the returned server path per side, and
 * submit posts only when both paths and valid text are present.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.UploadFileBean;
import com.talrirex.chexiaochong.event.AuthenticationEvent;
import com.talrirex.chexiaochong.image.ImageLoader;
import com.talrirex.chexiaochong.image.ImageLoaderUtil;
import com.talrirex.chexiaochong.net.BaseBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.ui.widget.WaitDialog;
import com.talrirex.chexiaochong.util.DialogHelper;
import com.talrirex.chexiaochong.util.FileUtils;
import com.talrirex.chexiaochong.util.IdCardCheckUtil;
import com.talrirex.chexiaochong.util.ToastUtils;
import com.talrirex.chexiaochong.util.Utils;
import com.talrirex.chexiaochong.util.easypermissions.AfterPermissionGranted;
import com.talrirex.chexiaochong.util.easypermissions.AppSettingsDialog;
import com.talrirex.chexiaochong.util.easypermissions.EasyPermissions;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * EasyPermissions reports grants and denials back through the callback methods below, after
 * onRequestPermissionsResult forwards the platform result to it.
 */
public class IDCardActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code given to the app-settings dialog. onActivityResult checks it to retry rcStorage
     * when the user comes back with a result code other than RESULT_OK or UCrop.RESULT_ERROR.
     */
    private static final int RC_SETTINGS_STORAGE = 125;
    private static final int RC_STORAGE = 0;
    /**
     * Shared by showWaitDialog and hideWaitDialog, and null whenever no dialog is held.
     */
    WaitDialog waitDialog;
    /**
     * The view fields are package-private because IDCardActivity_ViewBinding assigns them
     * directly.
     */
    ImageView ivIdcardFront;
    ImageView ivIdcardReverse;
    TextView tvTip;
    EditText etName;
    EditText etId;
    TextView tvSubmit;
    /**
     * Differs from REQUEST_CODE_CHOOSE (101), so onActivityResult can tell an OCR camera result
     * from a picker result.
     */
    public static final int REQUEST_CODE_CAMERA = 102;
    /**
     * Uris returned by the picker. With maxSelectable(1), only the first entry is cropped.
     */
    List<Uri> mSelected;
    /**
     * Card side last tapped: 0 is the front, 1 the reverse. It chooses the launch path in
     * rcStorage and, for cropped pictures, the side the upload is stored under.
     */
    private int selectType = 0;


    /**
     * Server paths set by updateImg. Each stays empty until that side's upload returns a path,
     * which is what the submit checks test.
     */
    private String mIdcardFrontUrl = "";
    private String mIdcardReverseUrl = "";
    private int REQUEST_CODE_CHOOSE = 101;
    /**
     * Order matters: onPermissionsDenied compares denied names against index 0 (storage) and index
     * 1 (camera) to build its message.
     */
    private String[] mPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    LinearLayout llTip;
    /**
     * Read from the launching intent, default true. When true, a successful submit moves on to
     * DriversLicenseActivity; when false, it returns RESULT_OK to the caller and the button is
     * relabelled.
     */
    boolean isOpenDriversLicense;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity;
    }


    @Override
    public void initViews() {
        appBar.setNavigationTitle("实名认证");
        appBar.setNavigationRight(R.drawable.ic_service_phone, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the service number from the "init_phone" preferences. When it was never
                // stored, dial receives an empty string.
                SharedPreferences sp = getSharedPreferences("init_phone", Context.MODE_PRIVATE);
                String customerPhone = sp.getString("platformCustomerPhone", "");
                Utils.dial(customerPhone);
            }
        });
        /**
         * 初始化
         *
         */

        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
                    @Override
                    public void onResult(AccessToken result) {
                        result.getAccessToken();
                        // The native camera helper needs the OCR license, so it is set up only
                        // after the access-token request succeeds.
                        initOCR();
                    }

                    @Override
                    public void onError(OCRError error) {

                    }
                },
                getApplicationContext(),
                "YOUR_API_KEY", "YOUR_SECRET_KEY");

        String tip = getIntent().getStringExtra("tip");
        isOpenDriversLicense = getIntent().getBooleanExtra("isOpenDriversLicense", true);
        if (!isOpenDriversLicense) {
            tvSubmit.setText("确认");
        }
        // The text is set even when tip is null, giving "审核未通过,原因:null". TextUtils.isEmpty counts
        // null as empty, so the whole tip row is hidden in that case.
        tvTip.setText("审核未通过,原因:" + tip);
        if (TextUtils.isEmpty(tip)) {
            llTip.setVisibility(View.GONE);
        } else {
            llTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        ivIdcardFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before rcStorage because the permission flow may call rcStorage again later,
                // and it reads this field to decide what to open.
                selectType = 0;
                rcStorage();
            }
        });

        ivIdcardReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType = 1;
                rcStorage();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure, so only one toast
                // shows: front upload, reverse upload, name, name characters, ID number.
                if (TextUtils.isEmpty(mIdcardFrontUrl)) {
                    ToastUtils.showShortToast(IDCardActivity.this, "请上传手持身份证正面照片");
                    return;
                }

                if (TextUtils.isEmpty(mIdcardReverseUrl)) {
                    ToastUtils.showShortToast(IDCardActivity.this, "请上传手持身份证反面照片");
                    return;
                }

                String name = etName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShortToast(IDCardActivity.this, "请填写姓名");
                    return;
                }

                if (!IdCardCheckUtil.hasChinese(name)) {
                    ToastUtils.showShortToast(IDCardActivity.this, "请填写文字,不能包含特殊字符");
                    return;
                }

                String id = etId.getText().toString();
                if (TextUtils.isEmpty(id)) {
                    ToastUtils.showShortToast(IDCardActivity.this, "请填写身份证号");
                    return;
                }

                // IDCardValidate returns an empty string for a valid number and otherwise the
                // error text, which becomes the toast.
                if (!TextUtils.isEmpty(IdCardCheckUtil.IDCardValidate(id))) {
                    ToastUtils.showShortToast(IDCardActivity.this, IdCardCheckUtil.IDCardValidate(id));
                    return;
                }
                // Sends the server paths of the uploads, not the local files.
                insertRealNameAuth(mIdcardFrontUrl, mIdcardReverseUrl, name, id);


            }
        });


    }

    @Override
    public void loadData() {

    }

    /**
     * EasyPermissions calls this annotated method by itself once every permission for RC_STORAGE
     * is granted, so the method both checks permissions and acts.
     */
    @AfterPermissionGranted(RC_STORAGE)
    public void rcStorage() {

        if (EasyPermissions.hasPermissions(this, mPermissions)) {

            if (selectType == 0) {
                // Front side: the OCR camera writes to the shared save file, and onActivityResult
                // reads back the same path.
                Intent intent = new Intent(this, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        Utils.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                        true);
                intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL,
                        true);
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                        CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            } else if (selectType == 1) {
                // The reverse side goes through the picker and crop instead of OCR, so its name
                // and number are never filled in automatically.
                takePicture();
            }

        } else {
            // Do not have permissions, request them now

            EasyPermissions.requestPermissions(this, "应用需要读取手机存储,相机权限", RC_STORAGE, mPermissions);

        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions calls onPermissionsGranted or onPermissionsDenied on this activity and,
        // when all are granted, the @AfterPermissionGranted(RC_STORAGE) method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // Both granted: EasyPermissions runs rcStorage, which opens the camera or the picker for
        // the side tapped. One denied: onPermissionsDenied handles it, and the user may tap again.
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Acts only when a permission was denied with "don't ask again"; otherwise nothing is
        // shown.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            String message = "应用需要";
            // Each denied permission adds its label plus "权限". With both denied the message is
            // "应用需要读取手机存储权限相机权限", and an unmatched permission adds only "权限".
            for (int i = 0; i < perms.size(); i++) {
                if (perms.get(i).equals(mPermissions[0])) {
                    message += "读取手机存储";
                } else if (perms.get(i).equals(mPermissions[1])) {
                    message += "相机";
                }
                message += "权限";
            }
            // The return from the settings screen arrives in onActivityResult under
            // RC_SETTINGS_STORAGE.
            new AppSettingsDialog.Builder(this, message)
                    .setRequestCode(RC_SETTINGS_STORAGE)
                    .build()
                    .show();
        }
    }


    /**
     * 选择图片或拍照
     */
    private void takePicture() {

        Set<MimeType> mimeTypes = new HashSet<>();
        mimeTypes.add(MimeType.JPEG);
        mimeTypes.add(MimeType.PNG);

        // The picker result comes back under REQUEST_CODE_CHOOSE. capture(true) adds a camera
        // entry, and captured photos use the given FileProvider authority.
        Matisse.from(IDCardActivity.this)
                .choose(mimeTypes)//图片类型
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .capture(true)//是否提供拍照功能
                .captureStrategy(new CaptureStrategy(true, "om.obdcloud.selfdriving.fileprovider"))
                .maxSelectable(1)//最大选择数量为1
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dimen_120))//图片显示表格的大小
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//图像方向
                .thumbnailScale(0.85f)//缩放比例
                .imageEngine(new GlideEngine())//图片加载方式
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three expected flows are handled only with RESULT_OK. Other result codes fall
        // through to the crop-error and settings branches below.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {

                if (data != null) {
                    // The camera reports which side it shot. The image itself is read from the
                    // shared save file, the same path passed as KEY_OUTPUT_FILE_PATH in rcStorage.
                    String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                    String filePath = Utils.getSaveFile(getApplicationContext()).getAbsolutePath();
                    if (!TextUtils.isEmpty(contentType)) {
                        if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                            recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
                        } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                            recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
                        }

                    }
                }
            } else if (requestCode == REQUEST_CODE_CHOOSE) {
                mSelected = Matisse.obtainResult(data);
                UCrop.Options options = new UCrop.Options();
                options.setHideBottomControls(true);
                options.setToolbarColor(getResources().getColor(R.color.black));
                options.setStatusBarColor(getResources().getColor(R.color.black));

                // Crop output goes to a disk-cache file. UCrop returns to this activity with
                // UCrop.REQUEST_CROP, which the next branch handles.
                UCrop.of(mSelected.get(0), Uri.fromFile(FileUtils.getDiskCachePicture(this)))
                        .withAspectRatio(4, 3)//比例
                        .withMaxResultSize(1080, 1920)//限制图片大小
                        .withOptions(options)
                        .start(this);//启动剪裁，回调到当前Activity的onActivityResult
            } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
                //剪裁请求

                final Uri resultUri = UCrop.getOutput(data);

                // The upload name is the last path segment; for example, a path ending in
                // "/abc.jpg" gives "abc.jpg".
                String resultFilePath = resultUri.getPath();
                String[] imgName = resultFilePath.split("/");
                // selectType is still 1 here, because only the reverse tap opens the picker, so
                // crops are stored as the reverse image.
                updateImg(imgName[imgName.length - 1], new File(resultFilePath), selectType);

            }
        } else if (resultCode == UCrop.RESULT_ERROR) {

            UCrop.getError(data);
            ToastUtils.showShortToast(this, "图片裁剪失败");
        } else if (requestCode == RC_SETTINGS_STORAGE) {
            // The app settings answer no result: the check and the camera or picker are retried.
            rcStorage();
        }
    }

    /**
     * 上传图片到服务器
     *
     * @param fileName
     * @param file
     * @param side 0 the front, 1 the reverse: the side photographed, not the side tapped since
     */
    private void updateImg(String fileName, File file, final int side) {

        // The whole file is sent as raw bytes in multipart part "file1", next to a cmd=uploadfile
        // form field.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("cmd", "uploadfile")
                .addFormDataPart("file1", fileName, fileBody)
                .build();


        addRequest(new NetBuilder.Builder<UploadFileBean>().url(Constants.APP_URL)
                .param(body, "uploadfile")
                .clazz(UploadFileBean.class)
                .callback(new NetUICallBack<UploadFileBean>(IDCardActivity.this) {
                    @Override
                    public void uiSuccess(UploadFileBean result) {
                        // Only the first returned path is kept. A null or empty list leaves the
                        // path empty, so submit still asks for that photo.
                        List<String> images = result.path;
                        if (images != null && images.size() > 0) {
                            if (side == 0) {
                                mIdcardFrontUrl = images.get(0);
                                ImageLoaderUtil.getInstance().loadImage(IDCardActivity.this,
                                        new ImageLoader.Builder()
                                                .imgView(ivIdcardFront)
                                                .url(mIdcardFrontUrl)
                                                .build());
                                // Removing the view's background leaves only the loaded image
                                // visible.
                                ivIdcardFront.setBackgroundResource(0);
                            } else {
                                mIdcardReverseUrl = images.get(0);
                                ImageLoaderUtil.getInstance().loadImage(IDCardActivity.this,
                                        new ImageLoader.Builder()
                                                .imgView(ivIdcardReverse)
                                                .url(mIdcardReverseUrl)
                                                .build());
                                ivIdcardReverse.setBackgroundResource(0);
                            }

                        }

                    }
                })
                .build());
    }


    private void insertRealNameAuth(String frontUrl, String reverseUrl, String name, String id) {
        // PackagePostData builds the request body from both server paths and the typed name and
        // ID.
        String postData = PackagePostData.idCardInfoStorage(frontUrl, reverseUrl, name, id);

        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(postData)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(IDCardActivity.this) {
                    @Override
                    public void uiSuccess(BaseBean data) {
                        ToastUtils.showShortToast(IDCardActivity.this, "提交成功");
                        // The outcome is posted on the default EventBus: true here, false in
                        // uiError.
                        EventBus.getDefault().post(new AuthenticationEvent(true));
                        if (isOpenDriversLicense) {
                            Intent intent = new Intent(IDCardActivity.this, DriversLicenseActivity.class);
                            startActivity(intent);
                            finish();
                        }else{
                            // Returns the launching intent itself as the result data.
                            Intent intent = getIntent();
                            setResult(RESULT_OK,intent);
                            finish();
                        }

                    }

                    @Override
                    public void uiError(BaseBean errorData) {
                        // The base error handling runs first, then the failure event is posted.
                        super.uiError(errorData);
                        EventBus.getDefault().post(new AuthenticationEvent(false));
                    }
                })
                .build());
    }

    /**
     * OCR 加载本地模块调用初始化
     */
    private void initOCR() {
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        // A failed native setup is only logged here, with a readable reason where
                        // the code is known.
                        String msg;
                        // 10: so加载失败, 11: 授权失败, 12: 初始化失败
                        switch (errorCode) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                // Codes other than 10, 11 and 12 are logged as the bare number;
                                // for example, 13 logs "13".
                                msg = String.valueOf(errorCode);
                        }
                        Log.e("IDCardActivity.java", "本地质量控制初始化错误，错误原因： " + msg);
                    }
                });
    }

    /**
     * 身份证识别
     *
     * @param idCardSide 正反面 "front", "back"
     * @param filePath   图片地址
     */
    private void recIDCard(String idCardSide, final String filePath) {
        // create local image file
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // Maps the OCR side constant to the updateImg convention: the front is 0 and any other
        // side is 1.
        final int side = IDCardParams.ID_CARD_SIDE_FRONT.equals(idCardSide) ? 0 : 1;
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像参数压缩质量0-100, 越大图像质量越好但是请求时间越长。
        param.setImageQuality(20);


        // Covers the OCR call and is hidden again before the upload starts.
        showWaitDialog("正在处理身份证信息,请稍后。。。");
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {

                if (result != null) {
                    hideWaitDialog();
                    if (IDCardParams.ID_CARD_SIDE_FRONT.equals(idCardSide)) {
                        // Only the front side carries the name and number, so only then are both
                        // fields overwritten. The user can still edit them before submitting.
                        etId.setText(result.getIdNumber().toString());
                        etName.setText(result.getName().toString());
                    }
                    // The upload name is the last path segment of the shared save file.
                    String[] split = filePath.split("/");
                    String fileName = split[split.length - 1];
                    File file = new File(filePath);

                    updateImg(fileName, file, side);


                }
            }

            @Override
            public void onError(OCRError error) {
                hideWaitDialog();
                // Not recognised: the user types the name and number, and the photo is still uploaded.
                updateImg(new File(filePath).getName(), new File(filePath), side);
            }
        });
    }


    private void hideWaitDialog() {
        // Clearing the field lets the next showWaitDialog build a new dialog with its own message.
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    public void showWaitDialog(String message) {

        // An existing dialog is reused as it is, so a different message passed while one is held
        // is not applied.
        if (waitDialog == null) {
            waitDialog = DialogHelper.getWaitDialog(this, message);
        }
        if (waitDialog != null) {
            // Avoids calling show on a dialog that is already visible.
            if (!waitDialog.isShowing()) {
                waitDialog.show();
            }
        }
    }

}
