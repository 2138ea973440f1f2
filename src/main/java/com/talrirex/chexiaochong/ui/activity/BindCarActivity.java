/*
 * Binds a terminal device to a car. It prefills the plate, VIN and engine number either from the
 * stored preference and launch extras, or, when opened with from "unbind", from a personal-info
 * query. Brand and model are picked in child screens. The device ID can be scanned from a QR code
 * once storage and camera permissions pass, and every child result comes back through
 * onActivityResult. Submitting validates the input, sends the bind request, saves the device ID,
 * then queries the user's cars and stores the first car's plate and vehicle ID before posting a
 * refresh event and leaving. The "from" extra decides where both success and back navigation go.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

/**
 * 绑定车辆
 *
 */
public class BindCarActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Assigned in initViews; its lpno field prefills the plate when the screen is not opened for
     * "unbind".
     */
    private UserPreference mPreference;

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

    /**
     * id, carNumber, vin and engineNumber are overwritten with the trimmed field text on each
     * submit.
     */
    String id;
    String carNumber;
    String vin;
    String engineNumber;
    /**
     * brandId and modelId start empty and are set only by the picker results, so submit stops at
     * the brand or model check until both picks have returned.
     */
    String brandId = "";
    String modelId = "";

    /**
     * Launch extra; the code compares it only with "unbind" and "home_fragment", and null is
     * treated like any other value.
     */
    private String from;
    /**
     * The three request codes tell the brand, model and scan results apart in onActivityResult.
     */
    private int REQUEST_BRAND_CODE = 0x100;
    private int REQUEST_MODEL_CODE = 0x101;
    private int REQUEST_SCAN_CODE = 0x102;

    private final static int RC_STORAGE = 0;
    /**
     * Request code handed to the settings dialog shown after a permanent denial.
     */
    private final static int RC_SETTINGS_STORAGE = 125;

    /**
     * Index 0 is storage and index 1 is camera; onPermissionsDenied maps denied names to hint text
     * by these positions.
     */
    private String[] mPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_car;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        mPreference = MyApplication.getPref();

        appBar.setNavigationTitle("绑定设备");
        appBar.getNavigationImageBack().setVisibility(View.VISIBLE);

        from = getIntent().getStringExtra("from");

        // A missing from, or any value other than "unbind", takes the local path: plate from the
        // preference, VIN and engine from the intent extras.
        if (TextUtils.isEmpty(from) || !from.equals("unbind")) {
            carNumber = mPreference.lpno;
            vin = getIntent().getStringExtra("vin");
            engineNumber = getIntent().getStringExtra("engine");

            mEtCarNumber.setText(TextUtils.isEmpty(carNumber) ? "" : carNumber);
            mEtCarDiscernNumber.setText(TextUtils.isEmpty(vin) ? "" : vin);
            mEtEngineNumber.setText(TextUtils.isEmpty(engineNumber) ? "" : engineNumber);
        } else {
            // Asynchronous; the three fields are filled only when the reply arrives.
            queryPersonalInfo();
        }

        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan icon goes through the permission check rather than opening the scanner
                // directly.
                rcStorage();
            }
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * 选品牌
     */
    @OnClick(R.id.tv_brand)
    public void onBrandClicked() {
        ActivityUtils.openActivityForResult(this, SelectBrandActivity.class, REQUEST_BRAND_CODE);
    }

    /**
     * 选车型
     */
    @OnClick(R.id.tv_vehicle_model)
    public void onModelClicked() {
        // Gates on the brand label rather than brandId; both are set together in the brand result
        // branch.
        if (TextUtils.isEmpty(tvBrand.getText().toString())) {
            ToastUtils.showLongToast(this, "请先选择品牌");
            return;
        }
        Bundle extras = new Bundle();
        // Passes the chosen brand ID under type_brand_id to the model screen.
        extras.putString("type_brand_id", brandId);
        ActivityUtils.openActivityForResult(this, VehicleModelActivity.class, REQUEST_MODEL_CODE, extras);
    }

    /**
     * 车品商城
     */
    @OnClick(R.id.tv_shopping)
    public void onShoppingClicked() {
        Bundle extras = new Bundle();
        extras.putString("extras_url", Constants.GOODSLIST_URL);
        ActivityUtils.openActivity(this, JsBridgeMethodWebViewActivity.class, extras);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  //接收这个Activity所选的两个型号，以及扫描结果
        // Each branch acts only on RESULT_OK and returns early if the activity is finishing, so a
        // late result never touches views of a closing screen.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BRAND_CODE && resultCode == RESULT_OK) {
            if (isFinishing()) return;
            // The brand screen returns both an ID and a display name; the ID is what the bind
            // request sends, the name is only shown.
            brandId = data.getStringExtra("type_brand_id");
            tvBrand.setText(data.getStringExtra("type_brand_name"));
        } else if (requestCode == REQUEST_MODEL_CODE && resultCode == RESULT_OK) {
            if (isFinishing()) return;
            modelId = data.getStringExtra("type_model_id");
            tvVehicleModel.setText(data.getStringExtra("type_model_name"));
        } else if (requestCode == REQUEST_SCAN_CODE && resultCode == RESULT_OK) {
            if (isFinishing()) return;
            if (data == null) return;  //这是Activity直接退出没有扫描结果的情况
            Bundle bundle = data.getExtras();
            if (bundle == null) return;
            // result_type 1 puts the scanned text into the device ID field, 2 only shows a failure
            // toast, and any other value does nothing.
            if (bundle.getInt("result_type") == 1) {  //1 为解析成功，2 为解析失败
                //显示扫描到的内容
                String result = bundle.getString("result_string");
                mEtCeroId.setText(result);
                Toast.makeText(this, "解析结果:" + result, Toast.LENGTH_LONG).show();
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Checks run in order: plate present, plate format, device ID, brand, model, then VIN and
     * engine number. The first failure shows a toast and returns, so no request is sent.
     */
    @OnClick(R.id.login_btn)
    public void onViewClicked() {
        //参数处理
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

        // VIN and engine number are optional and their format is checked only when they are
        // non-empty; for example, an empty VIN passes and is sent as empty.
        if (!TextUtils.isEmpty(vin)) {
            if (!StringUtils.isVin(vin)) {
                ToastUtils.showLongToast(this, "请输入正确的车辆识别代码");
                return;
            }
        }


        if (!TextUtils.isEmpty(engineNumber)) {
            if (!StringUtils.isEngine(engineNumber)) {
                ToastUtils.showLongToast(this, "请输入正确的发动机号码");
                return;
            }
        }
        insertDeviceBind(id, carNumber, vin, engineNumber);
 }

    private void insertDeviceBind(String id, String carNumber, String vin, String engineNumber) {
        // Sends the device ID, plate, VIN, engine number, a fixed "1", and the picked brand and
        // model IDs.
        String param = PackagePostData.insertDeviceBind(id, carNumber, vin, engineNumber, "1", brandId, modelId);
        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(param)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean bean) {
                        // Stores the bound device ID with commit, a synchronous write, so it is on
                        // disk before the car query starts.
                        SharedPreferences sp = UserPreference.getSharedPreferences(BindCarActivity.this);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("deviceId", BindCarActivity.this.id);
                        editor.commit();
                        // Chained on success only; a failed bind never reaches the car query or
                        // navigation.
                        queryMyCars();
                    }
                }).build());
    }

    /**
     * 查询我的车辆
     */
    private void queryMyCars() {
        // Only the first car in the list is used, and only if it has a non-empty deviceId. In that
        // case its plate and vehicle ID are saved, a refresh event is posted, and the screen
        // finishes when opened from "home_fragment" or otherwise brings up MainActivity. With an
        // empty list or no device ID nothing happens and the screen stays open.
        String param = PackagePostData.queryMyCars();
        addRequest(new NetBuilder.Builder<MyCarsBean>()
                .param(param)
                .clazz(MyCarsBean.class)
                .callback(new NetUICallBack<MyCarsBean>(this) {
                    @Override
                    public void uiSuccess(MyCarsBean myCarsBean) {
                        List<MyCarsBean.DetailBean.DataList> dataList = myCarsBean.detail.dataList;
                        if (dataList != null && dataList.size() > 0) {
                            MyCarsBean.DetailBean.DataList data = dataList.get(0);
                            if (data != null && !TextUtils.isEmpty(data.deviceId)) {
                                //存车辆id
                                SharedPreferences sp = UserPreference.getSharedPreferences(BindCarActivity.this);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("lpno", data.lpno);
                                editor.putString("vehicleId", data.vehicleId);
                                editor.commit();
                                EventBus.getDefault().post(new RefreshVehicleDataEvent(true));
                                if (!TextUtils.isEmpty(from) && from.equals("home_fragment")) {
                                    finish();
                                } else {
                                    ActivityUtils.openActivitySingleTask(BindCarActivity.this, MainActivity.class);
                                }
                            }
                        }
                    }
                }.hide()).build());
    }

    /**
     * 查询我的个人信息
     */
    private void queryPersonalInfo() {
        // Fills only the plate, VIN and engine fields; device ID, brand and model still have to be
        // entered by the user.
        String json = PackagePostData.queryPersonalInfo();
        addRequest(new NetBuilder.Builder<PersonalInfoBean>()
                .param(json)
                .clazz(PersonalInfoBean.class)
                .callback(new NetUICallBack<PersonalInfoBean>(this) {
                    @Override
                    public void uiSuccess(PersonalInfoBean bean) {
                        // Any exception while reading the reply, such as a null detail, is caught
                        // and ignored, so the fields keep whatever they held.
                        try {
                            PersonalInfoBean.DetailBean detailBean = bean.detail;
                            mEtCarNumber.setText(TextUtils.isEmpty(detailBean.lpno) ? "" : detailBean.lpno);
                            mEtCarDiscernNumber.setText(TextUtils.isEmpty(detailBean.vin) ? "" : detailBean.vin);
                            mEtEngineNumber.setText(TextUtils.isEmpty(detailBean.engineNumber) ? "" : detailBean.engineNumber);

                        } catch (Exception e) {
                        }
                    }
                }.hide()).build());

    }

    /**
     * 点击返回键（判断状态，返回主页）
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, screens opened from "home_fragment" or "unbind" just
        // finish; any other origin, including none, opens MainActivity as single task.
        if (!TextUtils.isEmpty(from) && (from.equals("home_fragment") || from.equals("unbind"))) {
            finish();
        } else {
            ActivityUtils.openActivitySingleTask(BindCarActivity.this, MainActivity.class);
        }
    }

    /**
     * 获取权限
     */
    @AfterPermissionGranted(RC_STORAGE)
    public void rcStorage() {
        // Both permissions must already be held to open the scanner; otherwise the request goes
        // out with RC_STORAGE and the annotation reruns this method once both are granted.
        if (EasyPermissions.hasPermissions(this, mPermissions)) {
            takePicture();
        } else {
            EasyPermissions.requestPermissions(this,
                    "应用需要读取手机存储,相机权限", RC_STORAGE, mPermissions);
        }
    }

    /**
     * The scanner's reply comes back under REQUEST_SCAN_CODE, where result_type and result_string
     * are read.
     */
    private void takePicture() {
        Intent intent = new Intent(this, CaptureActivity.class);  //点击了扫描按钮，打开扫描页面
        startActivityForResult(intent, REQUEST_SCAN_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and the method annotated with the matching code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {//当有其中一个权限通过后，走这里
        // Both granted: EasyPermissions runs rcStorage, which opens the scanner. One denied:
        // onPermissionsDenied handles it, and the user may tap again.
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog is shown only when at least one permission is permanently denied; a
        // plain denial shows nothing and the user can tap scan again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            //当多个权限有一个拒绝后，走这里 ，在弹窗的时候，进行拦截读取存储和相机弹窗
            String hint = "应用需要";
            // Each denied permission appends its name followed by "权限"; for example, both denied
            // gives "应用需要读取手机存储权限相机权限".
            for (int i = 0; i < perms.size(); i++) {
                if (perms.get(i).equals(mPermissions[0])) {
                    hint = hint + "读取手机存储";
                } else if (perms.get(i).equals(mPermissions[1])) {
                    hint = hint + "相机";
                }
                hint = hint + "权限";
            }
            new AppSettingsDialog.Builder(this, hint)
                    .setRequestCode(RC_SETTINGS_STORAGE)
                    .build()
                    .show();
        }
    }

}
