/*
 * Binds a vehicle to a device terminal ID through the server, from a screen sized like a dialog.
 * The form is filled in one of two ways: from the personal-info request when launched with from
 * "unbind", or otherwise from the stored plate plus the "vin" and "engine" intent extras. Brand,
 * model and terminal ID come back through onActivityResult from the picker screens and the QR
 * scanner. Submitting validates the form, posts the bind request, stores the device ID and then
 * re-queries the car list. The first car in that list updates the stored plate and vehicle ID,
 * posts a RefreshVehicleDataEvent and then closes the screen or returns to MainActivity, depending
 * on from.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.MyCarsBean;
import com.talrirex.chexiaochong.data.bean.PersonalInfoBean;
import com.talrirex.chexiaochong.event.RefreshVehicleDataEvent;
import com.talrirex.chexiaochong.net.BaseBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.preference.UserPreference;
import com.talrirex.chexiaochong.util.ActivityUtils;
import com.talrirex.chexiaochong.util.StringUtils;
import com.talrirex.chexiaochong.util.ToastUtils;
import com.talrirex.chexiaochong.util.easypermissions.AfterPermissionGranted;
import com.talrirex.chexiaochong.util.easypermissions.AppSettingsDialog;
import com.talrirex.chexiaochong.util.easypermissions.EasyPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

public class BindCarDialogActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private static final int RC_STORAGE = 0;
    /**
     * Passed to the settings dialog shown after a permanent denial; onActivityResult has no branch
     * for it, so the return from settings changes nothing here.
     */
    private static final int RC_SETTINGS_STORAGE = 125;

    @BindView(R.id.et_car_number)
    EditText mEtCarNumber;
    @BindView(R.id.et_car_discern_number)
    EditText mEtCarDiscernNumber;
    @BindView(R.id.et_engine_number)
    EditText mEtEngineNumber;
    @BindView(R.id.et_cero_id)
    EditText mEtCeroId;

    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_vehicle_model)
    TextView tvVehicleModel;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.tv_shopping)
    TextView tvShopping;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    private UserPreference mPreference;
    private String from;

    /**
     * onActivityResult tells the brand picker, model picker and scanner results apart by these
     * codes (256, 257 and 258).
     */
    private int REQUEST_BRAND_CODE = 0x100;
    private int REQUEST_MODEL_CODE = 0x101;
    private int REQUEST_SCAN_CODE = 0x102;

    /**
     * Set only by picker results and checked for emptiness on submit, so an empty string means
     * nothing has been chosen yet; brandId is also handed to the model picker.
     */
    String brandId = "";
    String modelId = "";

    /**
     * Shared between initViews, onViewClicked and the bind callback; the success callback reads id
     * back to store it as "deviceId".
     */
    String carNumber;
    String id;
    String vin;
    String engineNumber;

    /**
     * The scanner opens only when both permissions are held; onPermissionsDenied matches entries 0
     * and 1 by position to build its hint.
     */
    private String[] mPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialog_bind_car;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // Makes the window full width but only as tall as its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void initViews() {

        mPreference = MyApplication.getPref();

        appBar.setNavigationTitle("绑定设备");
        appBar.getNavigationImageBack().setVisibility(View.GONE);

        // With "unbind" the fields are filled later, when the server reply arrives; any other
        // value, including a missing extra, uses local values. A null value shows as an empty
        // field.
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        if (!TextUtils.isEmpty(from) && from.equals("unbind")) {
            queryPersonalInfo();
        } else {
            carNumber = mPreference.lpno;
            vin = intent.getStringExtra("vin");
            engineNumber = intent.getStringExtra("engine");

            mEtCarNumber.setText(TextUtils.isEmpty(carNumber)?"":carNumber);
            mEtCarDiscernNumber.setText(TextUtils.isEmpty(vin)?"":vin);
            mEtEngineNumber.setText(TextUtils.isEmpty(engineNumber)?"":engineNumber);
        }

        // The scan icon goes through the permission check first instead of opening the scanner
        // directly.
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rcStorage();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Runs after finish so the screen leaves with the bottom exit animation instead of
                // the default one.
                overridePendingTransition(R.anim.j_anim_enter_bottom,R.anim.j_anim_exit_bottom);
            }
        });
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.tv_brand)
    public void onBrandClicked() {
        ActivityUtils.openActivityForResult(BindCarDialogActivity.this, SelectBrandActivity.class, REQUEST_BRAND_CODE);
    }

    @OnClick(R.id.tv_vehicle_model)
    public void onModelClicked() {
        // The check is on the brand label text, not on brandId, so a label filled some other way
        // also unlocks the model picker.
        if (TextUtils.isEmpty(tvBrand.getText().toString())) {
            ToastUtils.showLongToast(this, "请先选择品牌");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("type_brand_id", brandId);
        ActivityUtils.openActivityForResult(BindCarDialogActivity.this, VehicleModelActivity.class, REQUEST_MODEL_CODE, bundle);
    }

    @OnClick(R.id.tv_shopping)
    public void onShoppingClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("extras_url", Constants.GOODSLIST_URL);
        ActivityUtils.openActivity(this, JsBridgeMethodWebViewActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, such as a cancelled picker, change nothing, and results
        // that arrive while the screen is finishing are ignored.
        if (requestCode == REQUEST_BRAND_CODE && resultCode == RESULT_OK) {
            if (!isFinishing()) {
                brandId = data.getStringExtra("type_brand_id");
                tvBrand.setText(data.getStringExtra("type_brand_name"));
            }
        } else if (requestCode == REQUEST_MODEL_CODE && resultCode == RESULT_OK) {
            if (!isFinishing()) {
                modelId = data.getStringExtra("type_model_id");
                tvVehicleModel.setText(data.getStringExtra("type_model_name"));
            }
        } else if (requestCode == REQUEST_SCAN_CODE && resultCode == RESULT_OK) {
            if (!isFinishing() && data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type: 1 = decoded, 2 = decoding failed
                if (bundle.getInt("result_type") == 1) {
                    // The decoded text goes into the terminal ID field and is also echoed in a
                    // long toast; a result_type other than 1 or 2 does nothing.
                    String result = bundle.getString("result_string");
                    mEtCeroId.setText(result);
                    Toast.makeText(this, "解析结果:" + result, Toast.LENGTH_LONG).show();
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @OnClick(R.id.login_btn)
    public void onViewClicked() {

        // Inputs are trimmed before checking. The checks run in a fixed order: plate present,
        // plate format, terminal ID, brand, model, then VIN and engine number, which are checked
        // only when not empty. The first failure shows its toast and returns, so one tap shows at
        // most one message.
        carNumber = mEtCarNumber.getText().toString().trim();
        id = mEtCeroId.getText().toString().trim();
        vin = mEtCarDiscernNumber.getText().toString().trim();
        engineNumber = mEtEngineNumber.getText().toString().trim();

        if (TextUtils.isEmpty(carNumber)) {
            ToastUtils.showLongToast(this, "请输入车牌号");
            return;
        }
        if (!StringUtils.isLpno(carNumber)) {
            ToastUtils.showLongToast(this, "请输入正确的车牌号");
            return;
        }
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showLongToast(this, "请输入设备终端ID");
            return;
        }
        if (TextUtils.isEmpty(brandId)) {
            ToastUtils.showLongToast(this, "请选择品牌");
            return;
        }
        if (TextUtils.isEmpty(modelId)) {
            ToastUtils.showLongToast(this, "请选择型号");
            return;
        }
        if (!TextUtils.isEmpty(vin) && !StringUtils.isVin(vin)) {
            ToastUtils.showLongToast(this, "请输入正确的车辆识别代码");
            return;
        }
        if (!TextUtils.isEmpty(engineNumber) && !StringUtils.isEngine(engineNumber)) {
            ToastUtils.showLongToast(this, "请输入正确的发动机号码");
            return;
        }

        insertDeviceBind(id, carNumber,vin,engineNumber);

    }

    private void insertDeviceBind(String deviceId, String carNumber, String vin, String engineNumber) {
        // The fixed "1" argument is sent on every bind, along with the brand and model chosen in
        // the pickers.
        String post = PackagePostData.insertDeviceBind(deviceId, carNumber, vin, engineNumber, "1", brandId, modelId);
        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(post)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean baseBean) {
                        // commit writes synchronously, so "deviceId" is stored before the car list
                        // is queried.
                        SharedPreferences.Editor editor = UserPreference.getSharedPreferences(BindCarDialogActivity.this).edit();
                        editor.putString("deviceId", BindCarDialogActivity.this.id);
                        editor.commit();
                        queryMyCars();
                    }
                })
                .build());
    }

    private void queryMyCars() {
        String post = PackagePostData.queryMyCars();
        addRequest(new NetBuilder.Builder<MyCarsBean>()
                .param(post)
                .clazz(MyCarsBean.class)
                .callback(
                        new NetUICallBack<MyCarsBean>(this) {
                            @Override
                            public void uiSuccess(MyCarsBean myCarsBean) {
                                // Only the first car is used. If the list is empty or that car has
                                // no deviceId, nothing is stored and no event is posted, and the
                                // screen stays open.
                                List<MyCarsBean.DetailBean.DataList> dataLists = myCarsBean.detail.dataList;
                                if (dataLists != null && dataLists.size() > 0) {

                                    MyCarsBean.DetailBean.DataList dataList = dataLists.get(0);
                                    if (dataList != null && !TextUtils.isEmpty(dataList.deviceId)) {
                                        SharedPreferences.Editor editor = UserPreference.getSharedPreferences(BindCarDialogActivity.this).edit();
                                        editor.putString("lpno", dataList.lpno);
                                        editor.putString("vehicleId", dataList.vehicleId);
                                        editor.commit();

                                        EventBus.getDefault().post(new RefreshVehicleDataEvent(true));
                                        // A launch with from "home_fragment" just closes this
                                        // screen; any other value brings MainActivity forward in
                                        // single-task mode.
                                        if (!TextUtils.isEmpty(from) && from.equals("home_fragment")){
                                            BindCarDialogActivity.this.finish();
                                        }else {
                                            ActivityUtils.openActivitySingleTask(BindCarDialogActivity.this, MainActivity.class);
                                        }
                                    }
                                }
                            }
                        }.hide()
                )
                .build());
    }

    private void queryPersonalInfo() {
        String post = PackagePostData.queryPersonalInfo();
        addRequest(new NetBuilder.Builder<PersonalInfoBean>()
                .param(post)
                .clazz(PersonalInfoBean.class)
                .callback(new NetUICallBack<PersonalInfoBean>(this) {
                    @Override
                    public void uiSuccess(PersonalInfoBean personalInfoBean) {
                        // The try covers the whole body, so a reply with no detail leaves the
                        // fields as they were instead of throwing.
                        try {
                        PersonalInfoBean.DetailBean detailBean = personalInfoBean.detail;
                        mEtCarNumber.setText(TextUtils.isEmpty(detailBean.lpno)?"":detailBean.lpno);
                        mEtCarDiscernNumber.setText(TextUtils.isEmpty(detailBean.vin)?"":detailBean.vin);
                        mEtEngineNumber.setText(TextUtils.isEmpty(detailBean.engineNumber)?"":detailBean.engineNumber);
                        }catch (Exception e){

                        }
                    }
                }.hide())
                .build());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // && binds tighter than ||, so this reads as: from is empty, or from is neither
        // "home_fragment" nor "unbind". For example, null opens MainActivity, while "unbind" takes
        // the finish branch.
        if (TextUtils.isEmpty(from) || !from.equals("home_fragment") && !from.equals("unbind")){
            ActivityUtils.openActivitySingleTask(BindCarDialogActivity.this, MainActivity.class);
        }else {
            finish();
        }
    }

    @AfterPermissionGranted(RC_STORAGE)
    public void rcStorage() {
        // With both permissions held the scanner opens at once; otherwise the system prompt
        // appears, and a later grant re-enters here through RC_STORAGE.
        if (EasyPermissions.hasPermissions(this, mPermissions)) {
            takePicture();
        } else {
            EasyPermissions.requestPermissions(this, "应用需要读取手机存储,相机权限", RC_STORAGE, mPermissions);
        }
    }

    private void takePicture() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_SCAN_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and then re-runs any method annotated for this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Both granted: EasyPermissions runs rcStorage, which opens the scanner. One denied:
        // onPermissionsDenied handles it, and the user may tap again.
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when a denied permission can no longer be requested;
        // after an ordinary denial nothing happens, and the user may tap scan again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            String hint = "应用需要";
            // The suffix is added once for each denied permission. With both denied, the hint is
            // the prefix, then the storage wording and suffix, then the camera wording and suffix.
            for (int i = 0; i < perms.size(); i++) {
                if (perms.get(i).equals(mPermissions[0])) {
                    hint += "读取手机存储";
                } else if (perms.get(i).equals(mPermissions[1])) {
                    hint += "相机";
                }
                hint += "权限";
            }
            new AppSettingsDialog.Builder(this, hint)
                    .setRequestCode(RC_SETTINGS_STORAGE)
                    .build()
                    .show();
        }
    }
}
