/*
 * Lets the user photograph both pages of a vehicle licence, upload them, fill the form from OCR of
 * the front page, and submit it all. Tapping a page image sets selectType and calls rcStorage.
 * rcStorage checks the storage and camera permissions and starts the camera with one request code
 * per page, and onActivityResult routes the photo by that code. The front photo goes to OCR, which
 * fills the fields, and is then compressed and passed to updateImg; the reverse photo goes to
 * updateImg as taken. updateImg stores the returned server paths in mFrontUrl and mReverseUrl, and
 * the submit listener requires both, plus every text field, before insertUserDriving posts the
 * form.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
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
import com.talrirex.chexiaochong.ui.widget.NavigationView;
import com.talrirex.chexiaochong.ui.widget.WaitDialog;
import com.talrirex.chexiaochong.util.DialogHelper;
import com.talrirex.chexiaochong.util.StringUtils;
import com.talrirex.chexiaochong.util.TimeUtils;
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

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;

/**
 * Implements PermissionCallbacks so that EasyPermissions can report grant and deny results for the
 * storage and camera request made in rcStorage.
 */
public class DriveringLicenseActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.app_bar)
    NavigationView appBar;
    @BindView(R.id.iv_drivers_front)
    ImageView ivDriversFront;
    @BindView(R.id.iv_drivers_reverse)
    ImageView ivDriversReverse;
    @BindView(R.id.ed_car_number)
    EditText edCarNumber;
    @BindView(R.id.ed_car_type)
    EditText etCarType;
    @BindView(R.id.ed_car_owner)
    EditText edCarOwner;
    @BindView(R.id.ed_vehicle_number)
    EditText edVehicleNumber;
    @BindView(R.id.ed_car_vehicle_number)
    EditText edCarVehicleNumber;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Bound as a TextView rather than an EditText. In this class it is filled by the date picker
     * in showDay or by the OCR registration date, and a tap opens the picker through
     * onViewClicked.
     */
    @BindView(R.id.ed_create_time)
    TextView edCreateTime;
    /**
     * Holds the plate text last read by OCR. The submit listener reads the plate from edCarNumber,
     * not from this field.
     */
    private String mWords = "";

    /* 请求识别代码 */
    private static final int REQUEST_CODE_DRIVING_LICENSE = 121;
    /**
     * The two codes keep the camera launches apart in onActivityResult: 121 sends the photo
     * through OCR, compression and upload as the front, and 122 uploads it as the reverse.
     */
    private static final int REQUEST_CODE_REVERSE = 122;
    /* 行驶证反面照片 */
    private static final String REVERSE_PHOTO = "pic_reverse.jpg";
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    /**
     * Page the user last tapped: 0 for the front image, 1 for the reverse. rcStorage reads it to
     * choose the camera request, and the gallery branch of onActivityResult passes it to updateImg
     * as the side.
     */
    private int selectType = 0;
    WaitDialog waitDialog;
    /**
     * Server paths of the uploaded pages. Each stays empty until updateImg receives a non-empty
     * path list for that side, and the submit listener stops while either is empty.
     */
    private String mFrontUrl = "";
    private String mReverseUrl = "";

    //相册
    private int REQUEST_CODE_CHOOSE = 101;
    /**
     * Gallery selection from the last chooser result; only its first entry is used.
     */
    List<Uri> mSelected;
    private static final int RC_STORAGE = 0;
    private static final int RC_SETTINGS_STORAGE = 125;
    /**
     * calendar, mStartTime and formaterDate feed the date picker. mStartTime is a yyyy-MM-dd
     * string, set to yesterday in initViews and to each accepted pick in showDay.
     */
    Calendar calendar;
    String mStartTime;
    SimpleDateFormat formaterDate = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The order matters: onPermissionsDenied maps index 0 and index 1 to the storage and camera
     * names in its own array.
     */
    private String[] mPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}; //相机

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drivering_license;
    }


    @Override
    public void initVariables(Bundle savedInstanceState) {
        // Both page images go through rcStorage, so the permission check runs on every tap.
        // selectType must be set before the call, because rcStorage and the later results read it.
        ivDriversFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DriveringLicenseActivity.this.selectType = 0;
                rcStorage();
            }
        });
        ivDriversReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DriveringLicenseActivity.this.selectType = 1;
                rcStorage();
            }
        });
        // The checks run in a fixed order: both uploads first, then each field from top to bottom.
        // The first empty one shows its toast and stops the submit. Only emptiness is tested, so
        // text made only of spaces passes.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mFrontUrl)) {
                    ToastUtils.showShortToast(DriveringLicenseActivity.this, "请上传驾驶证正面照片");
                    return;
                }
                if (TextUtils.isEmpty(mReverseUrl)) {
                    ToastUtils.showShortToast(DriveringLicenseActivity.this, "请上传驾驶证反面照片");
                    return;
                }
                String carNumber = edCarNumber.getText().toString();
                if (TextUtils.isEmpty(carNumber)) {
                    ToastUtils.showShortToast(DriveringLicenseActivity.this, "请输入车牌号");
                    return;
                }
                String carType = etCarType.getText().toString();
                if (TextUtils.isEmpty(carType)) {
                    ToastUtils.showShortToast(DriveringLicenseActivity.this, "请输入车辆类型");
                    return;
                }
                String carOwner = edCarOwner.getText().toString();
                if (TextUtils.isEmpty(carOwner)) {
                    ToastUtils.showShortToast(DriveringLicenseActivity.this, "请输入所有人");
                    return;
                }
                String vehicleNumber = edVehicleNumber.getText().toString();
                if (TextUtils.isEmpty(vehicleNumber)) {
                    ToastUtils.showShortToast(DriveringLicenseActivity.this, "请输入发动机号");
                    return;
                }
                String carVehicleNumber = edCarVehicleNumber.getText().toString();
                if (TextUtils.isEmpty(carVehicleNumber)) {
                    ToastUtils.showShortToast(DriveringLicenseActivity.this, "请输入车辆识别代码");
                    return;
                }
                String createTime = edCreateTime.getText().toString();
                if (TextUtils.isEmpty(createTime)) {
                    ToastUtils.showShortToast(DriveringLicenseActivity.this, "请输入注册日期");
                    return;
                }
                // carVehicleNumber is passed before vehicleNumber, which matches the parameter
                // order of insertUserDriving.
                insertUserDriving(carNumber, carType, carOwner, carVehicleNumber, vehicleNumber, createTime, mFrontUrl, mReverseUrl);
            }
        });


    }

    @Override
    public void loadData() {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("行驶证上传");

        // Sets mStartTime to yesterday. For example, on the first day of a month, add(-1) rolls
        // back to the last day of the previous month.
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        mStartTime = formaterDate.format(calendar.getTime());
        // 换成自己的ak
        OCR.getInstance(DriveringLicenseActivity.this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // The token value is read and discarded. Reaching this callback is what matters,
                // because it triggers initOCR.
                result.getAccessToken();
                initOCR();
            }

            // A token failure is swallowed here, so initOCR is never called and local quality
            // control is not set up.
            @Override
            public void onError(OCRError error) {

            }
        }, getApplicationContext(), "YOUR_API_KEY", "YOUR_SECRET_KEY");
        // tip is the rejection reason passed in the intent. The label text is set even when tip is
        // null or empty, but in that case the whole tip row is hidden.
        String tip = getIntent().getStringExtra("tip");
        tvTip.setText("审核未通过,原因:" + tip);
        if (TextUtils.isEmpty(tip)) {
            llTip.setVisibility(View.GONE);
        } else {
            llTip.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Sets up the camera UI's local quality control with the licence held by the OCR singleton. It
     * therefore runs only from the token callback in initViews. Failures are only logged: codes
     * 10, 11 and 12 get the fixed messages below, and any other code is logged as its number.
     */
    private void initOCR() {
        // 以下代码为OCR本地质量控制功能的初始化
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
                (errorCode, e) -> {
                    String msg;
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
                            msg = String.valueOf(errorCode);
                    }
                    Log.e("IDCardActivity.java","本地质量控制初始化错误，错误原因： " + msg);
                });
    }


    /**
     * EasyPermissions calls this method again after a grant under RC_STORAGE, and onActivityResult
     * calls it after the settings screen, so it must be safe to repeat. When permissions are
     * missing it only requests them, and the camera starts on a later call.
     */
    @AfterPermissionGranted(RC_STORAGE)
    public void rcStorage() {
        if (EasyPermissions.hasPermissions(this, mPermissions)) {

            if (selectType == 0) {
                Intent intent =
                        new Intent(DriveringLicenseActivity.this, CameraActivity.class);
                // The front writes to the file from Utils.getSaveFile, the reverse to its own
                // REVERSE_PHOTO, so a reverse taken while the front is read can't replace it.
                // onActivityResult rebuilds the same paths to read them.
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        Utils.getSaveFile(this.getApplication()).getAbsolutePath());
                // Only the front launch sets a content type; the reverse launch leaves the camera
                // at its default.
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                        CameraActivity.CONTENT_TYPE_GENERAL);
                startActivityForResult(intent, REQUEST_CODE_DRIVING_LICENSE);
            } else {
                Intent intent =
                        new Intent(DriveringLicenseActivity.this, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        new File(getFilesDir(), REVERSE_PHOTO).getAbsolutePath());
                startActivityForResult(intent, REQUEST_CODE_REVERSE);
            }
        } else {
            // The text explains the request to the user, and the answer comes back through
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, "应用需要读取手机存储,相机权限",
                    RC_STORAGE, mPermissions);
        }
    }

    /**
     * Forwards the system result to EasyPermissions. EasyPermissions then calls
     * onPermissionsGranted or onPermissionsDenied, and once all permissions are granted, the
     * method annotated with the matching code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // Both granted: EasyPermissions runs rcStorage, which opens the camera for the side
        // tapped. One denied: onPermissionsDenied handles it, and the user may tap again.
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A plain refusal does nothing here; the settings dialog is offered only when a permission
        // can no longer be requested. For example, perms holding both permissions in mPermissions
        // order gives 应用需要读取手机存储权限相机权限. A permission not found in mPermissions still adds 权限.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            String[] permissionsName = {"读取手机存储", "相机"};
            String message = "应用需要";
            for (int i = 0; i < perms.size(); i++) {
                if (perms.get(i).equals(mPermissions[0])) {
                    message = message + permissionsName[0];
                } else if (perms.get(i).equals(mPermissions[1])) {
                    message = message + permissionsName[1];
                }
                message = message + "权限";
            }
            // Returning from settings with RESULT_OK under RC_SETTINGS_STORAGE restarts
            // rcStorage.
            new AppSettingsDialog.Builder(DriveringLicenseActivity.this, message)
                    .setRequestCode(RC_SETTINGS_STORAGE).build().show();
        }
    }

    private void takePicture() {
        Set<MimeType> mimeTypes = new HashSet<>();
        mimeTypes.add(MimeType.JPEG);
        mimeTypes.add(MimeType.PNG);
        Matisse.from(this)
                .choose(mimeTypes)
                .countable(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "om.obdcloud.selfdriving.fileprovider"))
                .maxSelectable(1)
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.dimen_120))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .originalEnable(true)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * Sends one file as a multipart form to Constants.APP_URL through addRequest. On success only
     * the first returned path is kept: it becomes mFrontUrl or mReverseUrl and is loaded into the
     * matching image view. A null or empty path list changes nothing, so submission stays blocked
     * for that side.
     */
    private void updateImg(String fileName, File file, final int side) {

        // The file goes as a generic binary part named "file1", with the caller's file name. The
        // "cmd" part selects the server action. side is the page the photo shows, 0 the front and 1
        // the reverse, fixed when it was taken, not the side tapped since.
        //创建RequestBody对象，用于承载请求参数（键值对）。存储类型为MultipartBody.FORM。

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("cmd", "uploadfile")
                .addFormDataPart("file1", fileName, requestBody)
                .build();

        addRequest(new NetBuilder.Builder<UploadFileBean>()
                .url(Constants.APP_URL)
                .param(multipartBody, "uploadfile")
                .clazz(UploadFileBean.class)
                .callback(new NetUICallBack<UploadFileBean>(this) {
                    @Override
                    public void uiSuccess(UploadFileBean data) {
                        List<String> path = data.path;
                        if (path != null && path.size() > 0) {
                            if (side == 0) {
                                mFrontUrl = path.get(0);
                                ImageLoaderUtil.getInstance()
                                        .loadImage(DriveringLicenseActivity.this, new ImageLoader.Builder()
                                                .imgView(ivDriversFront)
                                                .url(mFrontUrl)
                                                .build());
                                // Clears the view's background resource so that only the loaded
                                // image shows.
                                ivDriversFront.setBackgroundResource(0);
                            } else {
                                mReverseUrl = path.get(0);
                                ImageLoaderUtil.getInstance()
                                        .loadImage(DriveringLicenseActivity.this, new ImageLoader.Builder()
                                                .imgView(ivDriversReverse)
                                                .url(mReverseUrl)
                                                .build());
                                ivDriversReverse.setBackgroundResource(0);
                            }
                        }
                    }
                })
                .build());
    }

    /**
     * Builds the request body with PackagePostData and queues it without the explicit url that
     * updateImg sets. On success it shows a toast and finishes the activity. On error the
     * inherited handling runs first, then an AuthenticationEvent(false) is posted on the default
     * EventBus.
     */
    private void insertUserDriving(String carNumber, String carType, String carOwner, String carVehicleNumber, String vehicleNumber, String createTime, String frontUrl, String reverseUrl) {
        String postData = PackagePostData.insertUserDriving(carNumber, carType, carOwner, carVehicleNumber, vehicleNumber, createTime, frontUrl, reverseUrl);
        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(postData)    //此处搭配PackagePostData工具类共同使用
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiError(BaseBean errorData) {
                        super.uiError(errorData);
                        EventBus.getDefault().post(new AuthenticationEvent(false));
                    }

                    @Override
                    public void uiSuccess(BaseBean data) {
                        ToastUtils.showShortToast(DriveringLicenseActivity.this, "提交成功");
                        finish();
                    }
                })
                .build());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Front photo: shows the wait dialog, runs vehicle licence OCR on the saved file, and
        // fills the form from the result. It then compresses the file with Luban and uploads it as
        // side 0. The upload runs in both OCR callbacks, so a failed recognition still uploads the
        // photo.
        if (requestCode == REQUEST_CODE_DRIVING_LICENSE && resultCode == Activity.RESULT_OK) {
            // Same path the camera was told to write to in rcStorage.
            String filePath = Utils.getSaveFile(getApplicationContext()).getAbsolutePath();
            if (StringUtils.isEmptyOrNull(filePath)) {
                return;
            }
            showWaitDialog("正在处理驾驶信息,请稍后。。。");
            final OcrRequestParams param = new OcrRequestParams();
            param.setImageFile(new File(filePath));
            // 行驶证识别
            OCR.getInstance(this).recognizeVehicleLicense(param, new OnResultListener<OcrResponseResult>() {
                @Override
                public void onResult(OcrResponseResult result) {
                    try {
                        // The dialog is hidden before parsing so that it closes even when parsing
                        // throws. The catch hides it again, which does no harm because
                        // hideWaitDialog nulls the field.
                        hideWaitDialog();
                        JSONObject jsonObject = new JSONObject(result.getJsonRes());
                        // A missing words_result throws JSONException and skips every field. Each
                        // missing field below is skipped on its own through optJSONObject.
                        JSONObject resultObj = jsonObject.getJSONObject("words_result");
                        JSONObject carNumberObj = resultObj.optJSONObject("号牌号码");
                        if (carNumberObj != null) {
                            // getString throws if the plate entry has no words key, which jumps to
                            // the catch and leaves every later field unfilled. The fields after it
                            // use optString, which gives an empty string instead.
                            mWords = carNumberObj.getString("words");
                            edCarNumber.setText(mWords);
                        }
                        JSONObject carTypeObj = resultObj.optJSONObject("车辆类型");
                        if (carTypeObj != null) {
                            String carType = carTypeObj.getString("words");
                            etCarType.setText(carType);
                        }
                        JSONObject carOwnerObj = resultObj.optJSONObject("所有人");
                        if (carOwnerObj != null) {
                            String carOwner = carOwnerObj.getString("words");
                            edCarOwner.setText(carOwner);
                        }
                        JSONObject vehicleNumberObj = resultObj.optJSONObject("发动机号码");
                        if (vehicleNumberObj != null) {
                            String vehicleNumber = vehicleNumberObj.optString("words");
                            edVehicleNumber.setText(vehicleNumber);
                        }
                        JSONObject carVehicleNumberObj = resultObj.optJSONObject("车辆识别代号");
                        if (carVehicleNumberObj != null) {
                            String carVehicleNumber = carVehicleNumberObj.optString("words");
                            edCarVehicleNumber.setText(carVehicleNumber);
                        }
                        JSONObject createTimeObj = resultObj.optJSONObject("注册日期");
                        if (createTimeObj != null) {
                            String createTime = createTimeObj.optString("words");
                            // Only an eight-character date is reformatted. For example, 20150312
                            // becomes 2015-03-12 through getTime; any other length leaves the
                            // field as it was.
                            if (createTime.length() == 8) {
                                edCreateTime.setText(getTime(createTime));
                            }
                        }
                    } catch (JSONException e) {
                        hideWaitDialog();
                        e.printStackTrace();
                    }

                    // Runs after the try block, so the upload happens whether or not parsing
                    // succeeded. Luban compresses the single path on the io scheduler, and the
                    // result arrives on the main thread, where updateImg touches views.
                    Observable.just(new ArrayList<>(Arrays.asList(filePath)))
                            .map(new Function<List<String>, List<File>>() {
                                @Override
                                public List<File> apply(List<String> list) throws Exception {
                                    return Luban.with(DriveringLicenseActivity.this)
                                            .load(list)
                                            .get();
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<List<File>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(List<File> fileList) {
                                    // The upload name is the last path segment of the original
                                    // file, not of the compressed copy.
                                    String[] split = filePath.split("/");
                                    String fileName = split[split.length - 1];
                                    // The compressed copy is the front's own file, which a
                                    // photo of the reverse can't overwrite.
                                    File file = fileList.get(0);
                                    updateImg(fileName, file, 0);
                                }

                                // A compression failure ends here with no upload, so mFrontUrl
                                // keeps its earlier value.
                                @Override
                                public void onError(Throwable throwable) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }

                @Override
                public void onError(OCRError error) {
                    // Follows the same compress-and-upload path as a successful recognition, so
                    // the photo is still uploaded and only the form stays unfilled.
                    Observable.just(new ArrayList<>(Arrays.asList(filePath)))
                            .map(new Function<List<String>, List<File>>() {
                                @Override
                                public List<File> apply(List<String> list) throws Exception {
                                    return Luban.with(DriveringLicenseActivity.this)
                                            .load(list)
                                            .get();
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<List<File>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(List<File> fileList) {
                                    String[] split = filePath.split("/");
                                    String fileName = split[split.length - 1];
                                    // The compressed copy is the front's own file, which a
                                    // photo of the reverse can't overwrite.
                                    File file = fileList.get(0);
                                    updateImg(fileName, file, 0);
                                }

                                @Override
                                public void onError(Throwable throwable) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                    // The dialog closes as soon as compression is scheduled, not when the upload
                    // finishes.
                    hideWaitDialog();

                }
            });
        }


        // The reverse photo is uploaded as taken, with neither OCR nor compression.
        if (requestCode == REQUEST_CODE_REVERSE && resultCode == Activity.RESULT_OK) {
            String filePath = new File(getFilesDir(), REVERSE_PHOTO).getAbsolutePath();
            if (!StringUtils.isEmptyOrNull(filePath)) {
                String[] split = filePath.split("/");
                String fileName = split[split.length - 1];
                File file = new File(filePath);
                updateImg(fileName, file, 1);

            }
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            // This branch runs for any result code, and a cancelled chooser returns null data,
            // which is ignored. The Uri's own path serves as the file path and its last segment as
            // the upload name. The side comes from selectType, the page last tapped.
            if (data != null) {
                mSelected = Matisse.obtainResult(data);
                Uri uri = mSelected.get(0);
                String path = uri.getPath();
                String[] split = path.split("/");
                String fileName = split[split.length - 1];
                File file = new File(path);
                updateImg(fileName, file, selectType);
            }
        } else if (resultCode != RESULT_OK || requestCode != UCrop.REQUEST_CROP) {
            // 裁剪成功的结果不做处理
            if (resultCode == UCrop.RESULT_ERROR) {
                UCrop.getError(data);
            } else if (requestCode == RC_SETTINGS_STORAGE) {
                // The app settings answer no result: the check and the camera are retried.
                rcStorage();
            }
        }
    }

    /**
     * The first setTime from mStartTime is at once replaced by today's date, so the picker
     * normally opens on today. If parsing mStartTime throws, the second line is skipped as well
     * and calendar keeps its earlier value.
     */
    @OnClick(R.id.ed_create_time)
    public void onViewClicked(View view) {
        try {
            calendar.setTime(formaterDate.parse(mStartTime));
            calendar.setTime(TimeUtils.toDate(TimeUtils.getTodayDate(), formaterDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        switch (view.getId()) {
            case R.id.ed_create_time:
                // Calendar.MONTH counts from 0 while the picker counts from 1, so March is passed
                // as 3; onDatePicked subtracts 1 again.
                try {
                    //相应的日期
                    showDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), edCreateTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Opens a year-month-day wheel limited to 1972-01-01 through 2111-01-11 and preselected at the
     * given date. It writes the accepted date to startTime as yyyy-MM-dd.
     */
    private void showDay(int year, int monthOfYear, int dayOfMonth, TextView startTime) {
        DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        //设置可选范围
        picker.setRangeEnd(2111, 1, 11);
        picker.setRangeStart(1972, 1, 1);
        //设置默认选中项
        picker.setSelectedItem(year, monthOfYear, dayOfMonth);
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // A fresh Calendar keeps the current time of day, so the check below compares that
                // time on the picked date.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
                if (startTime.getId() == R.id.ed_create_time) {
                    // A pick later than the instant returned by TimeUtils.geTomorrowDate is
                    // refused with a toast, and both the field and mStartTime stay unchanged.
                    if (calendar.getTime().getTime() > TimeUtils.geTomorrowDate().getTime()) {
                        ToastUtils.showLongToast(DriveringLicenseActivity.this, "选择时间不能大于当天");
                        return;
                    }
                }
                // mStartTime is updated as well, although onViewClicked opens the next pick on
                // today rather than on this value.
                mStartTime = formaterDate.format(calendar.getTime());
                startTime.setText(mStartTime);
            }
        });
        //选择回调的一些名称设置
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                //可设置一些提示信息
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                //可设置一些提示信息
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                //可设置一些提示信息
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }


    /**
     * Nulls the field after dismissing, so the next showWaitDialog builds a new dialog with its
     * new message. With no dialog it does nothing.
     */
    private void hideWaitDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    /**
     * The message is used only when a dialog is created. While one exists, a call with another
     * message still shows the old text.
     */
    public void showWaitDialog(String message) {
        if (waitDialog == null) {
            waitDialog = DialogHelper.getWaitDialog(DriveringLicenseActivity.this, message);
        }
        if (waitDialog != null) {
            if (!waitDialog.isShowing()) {
                waitDialog.show();
            }
        }
    }

    /**
     * Turns an eight-character yyyyMMdd string into yyyy-MM-dd, for example 20150312 into
     * 2015-03-12. Null or empty input gives an empty string. A non-empty string shorter than six
     * characters makes substring throw, so the caller checks the length first.
     */
    private String getTime(String user_time) {
        String re_time = "";
        if (!TextUtils.isEmpty(user_time)) {
            re_time = user_time.substring(0, 4) + "-" + user_time.substring(4, 6) + "-" + user_time.substring(6, user_time.length());

        }
        return re_time;
    }


    // 获取照片或拍摄的文件名
    public String getFileName(String pathandname) {
        // Returns the name between the last slash and the last dot, so /sdcard/DCIM/photo.jpg
        // gives photo. It returns null when either character is missing. The last dot must come
        // after the last slash, or substring throws.
        int start = pathandname.lastIndexOf("/");
        int end = pathandname.lastIndexOf(".");
        if (start != -1 && end != -1) {
            return pathandname.substring(start + 1, end);
        } else {
            return null;
        }
    }
}
