/*
 * Collects a driver's licence for review: the user photographs the front and reverse pages, each
 * photo is uploaded at once and its server path is kept, then the typed number, vehicle class and
 * two picked dates are checked and posted with both paths. Tapping a photo records the side in
 * selectType and goes through rcStorage, which asks for storage and camera permission before
 * opening the camera on a fixed file for that side; onActivityResult then uploads that file. Both
 * date fields share one picker, and submitting turns the two dates into a year count with
 * yearsBetween. A successful submission posts an AuthenticationEvent, sets RESULT_OK and closes
 * the screen.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.baidu.ocr.ui.camera.CameraActivity;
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
import com.talrirex.chexiaochong.util.TimeUtils;
import com.talrirex.chexiaochong.util.ToastUtils;
import com.talrirex.chexiaochong.util.easypermissions.AfterPermissionGranted;
import com.talrirex.chexiaochong.util.easypermissions.AppSettingsDialog;
import com.talrirex.chexiaochong.util.easypermissions.EasyPermissions;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 驾驶证认证：拍驾驶证正副页并上传，填写驾驶证号、准驾车型、初次领证日期和有效期，提交
 * driverLicenseStorage。The vehicle licence (行驶证) is DriveringLicenseActivity.
 */
public class DriversLicenseActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.app_bar)
    NavigationView appBar;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.iv_drivers_front)
    ImageView ivDriversFront;
    @BindView(R.id.iv_drivers_reverse)
    ImageView ivDriversReverse;
    @BindView(R.id.et_drivers_no)
    EditText etDriversNo;
    @BindView(R.id.et_vehicle_model)
    EditText etVehicleModel;
    @BindView(R.id.tv_get_date)
    TextView tvGetDate;
    @BindView(R.id.tv_valid_date)
    TextView tvValidDate;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /* 拍照请求代码：正页、副页 */
    private static final int REQUEST_CODE_FRONT = 121;
    private static final int REQUEST_CODE_REVERSE = 122;
    private static final int RC_STORAGE = 0;
    /**
     * Request code given to the settings dialog; onActivityResult uses it to retry rcStorage when
     * the user comes back from the system settings.
     */
    private static final int RC_SETTINGS_STORAGE = 125;

    /**
     * Which photo the camera is asked for: 0 the front, 1 the reverse.
     */
    private int selectType = 0;
    /**
     * Server paths from the upload answers. Submit is blocked while either one is empty.
     */
    private String mFrontUrl = "";
    private String mReverseUrl = "";

    /**
     * Parses and formats every date on this screen, so the date views, the picker's starting date
     * and yearsBetween all agree on the yyyy-MM-dd form.
     */
    SimpleDateFormat formaterDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Order matters: onPermissionsDenied maps index 0 to the storage label and index 1 to the
     * camera label.
     */
    private String[] mPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drivers_license;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // selectType is set before rcStorage because, when permission must be asked first,
        // rcStorage runs again later and still reads this value to choose the file and the request
        // code.
        ivDriversFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType = 0;
                rcStorage();
            }
        });
        ivDriversReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType = 1;
                rcStorage();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked in screen order; only the first missing value is toasted.
                if (TextUtils.isEmpty(mFrontUrl)) {
                    ToastUtils.showShortToast(DriversLicenseActivity.this, "请上传驾驶证正页照片");
                    return;
                }
                if (TextUtils.isEmpty(mReverseUrl)) {
                    ToastUtils.showShortToast(DriversLicenseActivity.this, "请上传驾驶证副页照片");
                    return;
                }
                String driversNo = etDriversNo.getText().toString().trim();
                if (TextUtils.isEmpty(driversNo)) {
                    ToastUtils.showShortToast(DriversLicenseActivity.this, "请输入驾驶证号");
                    return;
                }
                String vehicleModel = etVehicleModel.getText().toString().trim();
                if (TextUtils.isEmpty(vehicleModel)) {
                    ToastUtils.showShortToast(DriversLicenseActivity.this, "请输入准驾车型");
                    return;
                }
                // The picker writes these views in yyyy-MM-dd form, which yearsBetween parses
                // below.
                String getDate = tvGetDate.getText().toString();
                if (TextUtils.isEmpty(getDate)) {
                    ToastUtils.showShortToast(DriversLicenseActivity.this, "请选择初次领证日期");
                    return;
                }
                String validDate = tvValidDate.getText().toString();
                if (TextUtils.isEmpty(validDate)) {
                    ToastUtils.showShortToast(DriversLicenseActivity.this, "请选择有效期");
                    return;
                }
                // Example: 2010-06-01 to 2020-06-01 gives 10; a valid date on or before the
                // first-issue date gives 0 and is rejected here.
                int years = yearsBetween(getDate, validDate);
                if (years <= 0) {
                    ToastUtils.showShortToast(DriversLicenseActivity.this, "有效期须晚于初次领证日期");
                    return;
                }
                // The first-issue date is sent twice, as getDriverLicenseDate and as
                // driverLicenseOn, and the year count goes as a string; both photo paths are added
                // inside driverLicenseStorage.
                driverLicenseStorage(driversNo, vehicleModel, getDate, String.valueOf(years), getDate, validDate);
            }
        });
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("驾驶证上传");
        String tip = getIntent().getStringExtra("tip");
        // The tip row is only shown with a rejection reason.
        tvTip.setText("审核未通过,原因:" + tip);
        if (TextUtils.isEmpty(tip)) {
            llTip.setVisibility(View.GONE);
        } else {
            llTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * Also rerun automatically once the RC_STORAGE request is fully granted.
     */
    @AfterPermissionGranted(RC_STORAGE)
    public void rcStorage() {
        // Both permissions in mPermissions must be held; holding only one still takes the request
        // branch.
        if (EasyPermissions.hasPermissions(this, mPermissions)) {
            // Each side has its own file, so a second photo cannot replace the first one before
            // it is uploaded.
            Intent intent = new Intent(DriversLicenseActivity.this, CameraActivity.class);
            // CameraActivity writes the picture to this path; onActivityResult later rebuilds the
            // same File from the request code to find it.
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, getPhotoFile(selectType).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL);
            // The request code carries the side back to onActivityResult: REQUEST_CODE_FRONT for
            // the front, REQUEST_CODE_REVERSE for the reverse.
            startActivityForResult(intent, selectType == 0 ? REQUEST_CODE_FRONT : REQUEST_CODE_REVERSE);
        } else {
            // A denial reaches onPermissionsDenied through onRequestPermissionsResult below.
            EasyPermissions.requestPermissions(this, "应用需要读取手机存储,相机权限",
                    RC_STORAGE, mPermissions);
        }
    }

    private File getPhotoFile(int type) {
        // The files live in app-private storage and each side always maps to the same name, so a
        // new shot of a side uses the file of the one before.
        return new File(getFilesDir(), type == 0 ? "drivers_license_front.jpg" : "drivers_license_reverse.jpg");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied and runs the method annotated with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The camera opens from rcStorage once every permission is granted.
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog only appears when some permission is permanently denied; an ordinary
        // denial does nothing, and the next tap on a photo asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            String[] permissionsName = {"读取手机存储", "相机"};
            String message = "应用需要";
            // Each denied permission adds its label followed by 权限; with both denied the message
            // becomes 应用需要读取手机存储权限相机权限.
            for (int i = 0; i < perms.size(); i++) {
                if (perms.get(i).equals(mPermissions[0])) {
                    message = message + permissionsName[0];
                } else if (perms.get(i).equals(mPermissions[1])) {
                    message = message + permissionsName[1];
                }
                message = message + "权限";
            }
            new AppSettingsDialog.Builder(DriversLicenseActivity.this, message)
                    .setRequestCode(RC_SETTINGS_STORAGE).build().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera ends here, and so does a settings screen that returns without
        // RESULT_OK, so rcStorage is retried only after a RESULT_OK return from settings.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_FRONT || requestCode == REQUEST_CODE_REVERSE) {
            // The side comes from the request code, not from selectType, so it matches the camera
            // call that produced this result even if selectType has changed or been reset since.
            int type = requestCode == REQUEST_CODE_FRONT ? 0 : 1;
            File file = getPhotoFile(type);
            // Without a file at the path nothing is uploaded and the side keeps its earlier URL.
            if (file.exists()) {
                updateImg(type, file.getName(), file);
            }
        } else if (requestCode == RC_SETTINGS_STORAGE) {
            rcStorage();
        }
    }

    /**
     * Uploads one photo as multipart part "file1" with cmd "uploadfile", and shows it once the
     * server has it.
     */
    private void updateImg(final int type, String fileName, File file) {
        // The whole file is sent as raw bytes with the generic octet-stream type.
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
                        // An answer without a path leaves this side's URL empty or at its earlier
                        // value, so submit keeps blocking until a later upload succeeds.
                        if (path == null || path.isEmpty()) {
                            return;
                        }
                        ImageView imageView;
                        if (type == 0) {
                            mFrontUrl = path.get(0);
                            imageView = ivDriversFront;
                        } else {
                            mReverseUrl = path.get(0);
                            imageView = ivDriversReverse;
                        }
                        // The returned server path is also used as the image address for the
                        // preview.
                        ImageLoaderUtil.getInstance()
                                .loadImage(DriversLicenseActivity.this, new ImageLoader.Builder()
                                        .imgView(imageView)
                                        .url(path.get(0))
                                        .build());
                        // Removes the placeholder background once the uploaded image is shown.
                        imageView.setBackgroundResource(0);
                    }
                })
                .build());
    }

    /**
     * On failure an AuthenticationEvent(false) is posted after the default error toast. On
     * success AuthenticationEvent(true), RESULT_OK and the screen closes.
     */
    private void driverLicenseStorage(String driverLicense, String driverType, String getDriverLicenseDate, String years,
                                      String driverLicenseOn, String driverLicenseOff) {
        // mFrontUrl and mReverseUrl are read when the request is built; the submit checks have
        // already made sure both are non-empty.
        String postData = PackagePostData.driverLicenseStorage(driverLicense, driverType, getDriverLicenseDate, years,
                driverLicenseOn, driverLicenseOff, mFrontUrl, mReverseUrl);
        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(postData)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiError(BaseBean errorData) {
                        super.uiError(errorData);
                        EventBus.getDefault().post(new AuthenticationEvent(false));
                    }

                    @Override
                    public void uiSuccess(BaseBean data) {
                        ToastUtils.showShortToast(DriversLicenseActivity.this, "提交成功");
                        EventBus.getDefault().post(new AuthenticationEvent(true));
                        // setResult comes before finish so the caller receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .build());
    }

    @OnClick({R.id.tv_get_date, R.id.tv_valid_date})
    public void onViewClicked(View view) {
        // tv_get_date or tv_valid_date. The picker opens on the date already chosen, or on today.
        TextView target = (TextView) view;
        // If the shown text fails to parse, the stack trace is printed and the picker falls back
        // to today.
        Calendar calendar = Calendar.getInstance();
        String shown = target.getText().toString();
        if (!TextUtils.isEmpty(shown)) {
            try {
                calendar.setTime(formaterDate.parse(shown));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Calendar months start at 0 and the picker's at 1: a March date has MONTH 2 and is passed
        // as 3.
        showDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), target);
    }

    private void showDay(int year, int monthOfYear, int dayOfMonth, final TextView dateView) {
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
                Calendar calendar = Calendar.getInstance();
                // The picker returns strings; the month is moved back to 0-based, and the current
                // time of day stays in the Calendar because only year, month and day are set.
                calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
                // The licence was got in the past; its validity may end in the future.
                if (dateView.getId() == R.id.tv_get_date
                        && calendar.getTime().getTime() > TimeUtils.geTomorrowDate().getTime()) {
                    ToastUtils.showLongToast(DriversLicenseActivity.this, "选择时间不能大于当天");
                    return;
                }
                // Formatting with formaterDate keeps the text readable by yearsBetween and by
                // onViewClicked.
                dateView.setText(formaterDate.format(calendar.getTime()));
            }
        });
        picker.show();
    }

    /**
     * Whole years from the first to the second "yyyy-MM-dd" date, rounded to the nearest year
     * (a 6-year licence got on 2015-03-12 is valid until 2021-03-12); 0 when the second is not
     * later or a date does not parse.
     */
    private int yearsBetween(String from, String to) {
        try {
            // The millisecond difference is divided by one day (86,400,000 ms), and the integer
            // division truncates toward zero.
            long days = (formaterDate.parse(to).getTime() - formaterDate.parse(from).getTime()) / (24L * 60 * 60 * 1000);
            if (days <= 0) {
                return 0;
            }
            // Dividing by 365.25 absorbs leap days: 3653 days give 10.001, which rounds to 10. A
            // positive gap under 183 days rounds to 0 and is raised to 1, so 100 days give 0.27,
            // then 0, then 1.
            return Math.max(1, Math.round(days / 365.25f));
        } catch (ParseException e) {
            return 0;
        }
    }
}
