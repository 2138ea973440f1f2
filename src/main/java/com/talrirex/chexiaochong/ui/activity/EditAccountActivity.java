/*
 * Lets the user edit one vehicle or account field, chosen by the integer TYPE_EDIT intent extra: 0
 * plate number, 1 device terminal ID, 2 vehicle identification code, 3 engine number, 4 nickname.
 * initViews reads the type field, so initVariables must have set it first; it then picks the hint,
 * length cap and initial text for that type, and wires the Save button to validate the text and
 * post it through updatePersonalInfo. Type 1 hides Save and uses bind, unbind and scan controls
 * instead. The scan icon asks for storage and camera permissions before it opens a QR scanner, and
 * the scan result fills the field in onActivityResult. Each successful request shows a toast and
 * finishes the screen, and some also post EventBus events.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.event.FinishVehicleInfoEvent;
import com.talrirex.chexiaochong.event.RefreshVehicleDataEvent;
import com.talrirex.chexiaochong.net.BaseBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.preference.UserPreference;
import com.talrirex.chexiaochong.ui.widget.DeleteEditText;
import com.talrirex.chexiaochong.util.EmojiFilter;
import com.talrirex.chexiaochong.util.StringUtils;
import com.talrirex.chexiaochong.util.ToastUtils;
import com.talrirex.chexiaochong.util.easypermissions.AfterPermissionGranted;
import com.talrirex.chexiaochong.util.easypermissions.AppSettingsDialog;
import com.talrirex.chexiaochong.util.easypermissions.EasyPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑用户信息
 */
public class EditAccountActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Request code given to the app-settings dialog that onPermissionsDenied shows when a
     * permission was permanently denied.
     */
    private static final int RC_SETTINGS_STORAGE = 125;
    ImageView ivScan;
    private int type;
    /**
     * Trimmed field text, captured at save or bind time; the success callbacks send it back to the
     * caller under NICK_NAME.
     */
    String content;
    /**
     * mEtAccount, mTvUnbind, mTvBind and ivScan are assigned by EditAccountActivity_ViewBinding
     * and set back to null by its unbind.
     */
    DeleteEditText mEtAccount;
    TextView mTvUnbind;
    TextView mTvBind;
    private int REQUEST_BRAND_CODE = 0x0103;
    private int REQUEST_MODEL_CODE = 0x0104;
    private int REQUEST_SCAN_CODE = 0x0105;

    private static final int RC_STORAGE = 0;
    /**
     * Keep this order: onPermissionsDenied treats index 0 as storage and index 1 as camera when it
     * builds its message.
     */
    private String[] mPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // Falls back to 0, the plate-number mode, when the extra is absent.
        type = getIntent().getIntExtra("TYPE_EDIT", 0);
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("设置");
        appBar.setNavigationRightTextAndColor("保存", R.color.text_title_color_1);
        appBar.setNavigationRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming turns whitespace-only input into an empty string before validation.
                content = mEtAccount.getText().toString().trim();
                switch (type) {
                    // The plate has no empty-text bypass, so every value, even an empty one, must
                    // pass isLpno.
                    case 0:
                        if (!StringUtils.isLpno(content)) {
                            ToastUtils.showLongToast(EditAccountActivity.this, "请输入正确的车牌号");
                            return;
                        }
                        // The new value goes in the argument slot for its field, the other slots
                        // get empty strings, and type is forwarded as well.
                        updatePersonalInfo(content, "", "", "", "", type);
                        break;
                    // Nothing is sent for type 1; Save is hidden in that mode, and the bind and
                    // unbind buttons do the work.
                    case 1:
                        break;
                    case 2:
                        // Empty text skips the format check and is sent as it is; only non-empty
                        // text must pass isVin.
                        if (!TextUtils.isEmpty(content)) {
                            if (!StringUtils.isVin(content)) {
                                ToastUtils.showLongToast(EditAccountActivity.this, "请输入正确的车辆识别代码");
                                return;
                            }
                        }
                        updatePersonalInfo("", content, "", "", "", type);
                        break;
                    case 3:
                        if (!TextUtils.isEmpty(content)) {
                            if (!StringUtils.isEngine(content)) {
                                ToastUtils.showLongToast(EditAccountActivity.this, "请输入正确的发动机号码");
                                return;
                            }
                        }
                        updatePersonalInfo("", "", content, "", "", type);
                        break;
                    case 4:
                        // The limit is 5 characters. A 6-character name is rejected; empty text or
                        // 5 characters is sent.
                        if (!TextUtils.isEmpty(content) && content.length() > 5) {
                            ToastUtils.showLongToast(EditAccountActivity.this, "请输入5个字的昵称");
                            return;
                        }
                        updatePersonalInfo("", "", "", content, "", type);
                        break;
                }
            }
        });
        switch (type) {
            case 0://车牌号
                mEtAccount.setHint("请输入车牌号码");
                // setFilters replaces the whole filter array, which is why the emoji filter is
                // appended to the existing array below instead of being set on its own.
                mEtAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                mEtAccount.setText(getIntent().getStringExtra("TYPE_LPNO_VALUE"));
                // Places the cursor after the preset text.
                mEtAccount.setSelection(mEtAccount.getText().toString().length());
                break;
            case 1://设备终端ID
                appBar.getNavigationTvRight().setVisibility(View.GONE);
                mTvUnbind.setVisibility(View.VISIBLE);
                mTvBind.setVisibility(View.VISIBLE);
                ivScan.setVisibility(View.VISIBLE);
                mEtAccount.setHint("请输入设备终端ID");
                mEtAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                mEtAccount.setText(getIntent().getStringExtra("TYPE_ID_VALUE"));
                mEtAccount.setSelection(mEtAccount.getText().toString().length());
                break;
            case 2://车辆识别代码
                mEtAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
                mEtAccount.setHint("请输入车辆识别代码");
                mEtAccount.setText(getIntent().getStringExtra("TYPE_VIN_VALUE"));
                mEtAccount.setSelection(mEtAccount.getText().toString().length());
                break;
            case 3://发动机号码
                mEtAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                mEtAccount.setHint("请输入发动机号");
                mEtAccount.setText(getIntent().getStringExtra("TYPE_ENGI_NNUMBER_VALUE"));
                mEtAccount.setSelection(mEtAccount.getText().toString().length());
                break;
            case 4://昵称
                mEtAccount.setHint("请输入昵称");
                mEtAccount.setMaxWidth(8);
                mEtAccount.setText(getIntent().getStringExtra("NICK_NAME"));
                mEtAccount.setSelection(mEtAccount.getText().toString().length());
                break;
        }
        // Append the emoji filter so the length limits above stay in effect
        InputFilter[] filters = mEtAccount.getFilters();
        // With one LengthFilter present, the copy has length 2 and the emoji filter goes into
        // index 1.
        InputFilter[] withEmoji = Arrays.copyOf(filters, filters.length + 1);
        withEmoji[filters.length] = new EmojiFilter();
        mEtAccount.setFilters(withEmoji);
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scanning always goes through the permission check first.
                rcStorage();
            }
        });
    }

    @AfterPermissionGranted(RC_STORAGE)
    public void rcStorage() {
        // Both storage and camera must be granted before the scanner opens.
        if (EasyPermissions.hasPermissions(this, mPermissions)) {
            //这里调用了拍照扫二维码的方法
            takePicture();
        } else {
            EasyPermissions.requestPermissions(this, "应用需要读取手机存储,相机权限",
                    RC_STORAGE, mPermissions);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_account;
    }

    private void updatePersonalInfo(String lpno, String vin, String engineNo, String nickName, String terminalId, int type) {
        // The user and vehicle IDs come from the application-wide preferences, not from the
        // intent.
        String postData = PackagePostData.updatePersonalInfo(MyApplication.getPref().userId,
                MyApplication.getPref().vehicleId, lpno, vin, engineNo, nickName, terminalId, type);
        addRequest(new NetBuilder.Builder<BaseBean>().param(postData).
                clazz(BaseBean.class).callback(new NetUICallBack<BaseBean>(this) {
            @Override
            public void uiSuccess(BaseBean baseBean) {
                ToastUtils.showLongToast(EditAccountActivity.this, "设置成功");
                // The NICK_NAME extra carries the edited text for every type, not only for
                // nicknames.
                setResult(RESULT_OK, getIntent().putExtra("NICK_NAME", content));
                finish();
            }
        }).build());
    }

    private void exchangeDevice(String deviceId) {
        // Links the typed or scanned device ID to the vehicle ID held in preferences.
        String postData = PackagePostData.exchangeDevice(MyApplication.getPref().vehicleId, deviceId);
        addRequest(new NetBuilder.Builder<BaseBean>().param(postData).
                clazz(BaseBean.class).callback(new NetUICallBack<BaseBean>(this) {
            @Override
            public void uiSuccess(BaseBean baseBean) {
                ToastUtils.showLongToast(EditAccountActivity.this, "设置成功");
                setResult(RESULT_OK, getIntent().putExtra("NICK_NAME", content));
                // The success path also posts RefreshVehicleDataEvent(true) for subscribers.
                EventBus.getDefault().post(new RefreshVehicleDataEvent(true));
                finish();
            }
        }).build());
    }

    private void insertDeviceBind(String deviceId, String lpno, String vin, String frameNo) {
        // Sends the fixed "0" argument together with the given device and plate values and the
        // stored vehicle ID.
        String postData = PackagePostData.insertDeviceUnBind(deviceId, lpno, vin, frameNo, "0", MyApplication.getPref().vehicleId);
        addRequest(new NetBuilder.Builder<BaseBean>().param(postData).
                clazz(BaseBean.class).callback(new NetUICallBack<BaseBean>(this) {
            @Override
            public void uiSuccess(BaseBean baseBean) {
                // Clears the stored deviceId; commit writes synchronously, before the events below
                // are posted.
                SharedPreferences.Editor sharedPreferencesEdit = UserPreference.getSharedPreferences(EditAccountActivity.this).edit();
                sharedPreferencesEdit.putString("deviceId", "");
                sharedPreferencesEdit.commit();
                Bundle bundle = new Bundle();
                bundle.putString("from", "unbind");
                EventBus.getDefault().post(new RefreshVehicleDataEvent(false));
                // Besides the refresh event, posts FinishVehicleInfoEvent. No result is set here,
                // so the caller receives the default result code.
                EventBus.getDefault().post(new FinishVehicleInfoEvent());
                finish();
            }
        }).build());
    }


    /**
     * Reached through the debounced click listeners that EditAccountActivity_ViewBinding attaches
     * to tv_unbind and tv_bind.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_unbind:
                // Unbinding uses the device ID and plate from preferences, not the text in the
                // field.
                insertDeviceBind(MyApplication.getPref().deviceId, MyApplication.getPref().lpno, "", "");

                break;
            case R.id.tv_bind:
                // Reads the field again at click time, so a value that was just typed or scanned
                // is used.
                content = mEtAccount.getText().toString().trim();
                //绑定设备
                exchangeDevice(content);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the outcome to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and the matching @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // perms lists only what was granted in this round. Both granted: EasyPermissions runs
        // rcStorage, which starts the scan. One denied: onPermissionsDenied handles it.
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner's request code is handled here; other results fall through with no
        // action.
        if (requestCode == REQUEST_SCAN_CODE) {
            if (resultCode == RESULT_OK) {
                // Returns early if the screen is closing or the result carries no extras, so the
                // field is never written with missing data.
                if (isFinishing()) return;
                if (data == null) return;
                Bundle extras = data.getExtras();
                if (extras == null) return;
                // Only RESULT_SUCCESS or RESULT_FAIL gives feedback; any other RESULT_TYPE value
                // is ignored without a message.
                if (extras.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                    String result = extras.getString(CodeUtils.RESULT_STRING);
                    mEtAccount.setText(result);
                    Toast.makeText(this, "解析结果:" + result, Toast.LENGTH_LONG).show();
                } else if (extras.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAIL) {
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void takePicture() {
        // Opens the library's CaptureActivity QR scanner rather than a camera capture.
        Intent intent = new Intent(EditAccountActivity.this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_SCAN_CODE);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // For perms [storage, camera] the loop yields 应用需要 + 读取手机存储 + 权限 + 相机 + 权限, because 权限
            // is added after every entry, including entries that match neither permission.
            String message = "应用需要";
            for (int i = 0; i < perms.size(); i++) {
                if (perms.get(i).equals(mPermissions[0])) {
                    message += "读取手机存储";
                } else if (perms.get(i).equals(mPermissions[1])) {
                    message += "相机";
                }
                message += "权限";
            }
            new AppSettingsDialog.Builder(this, message)
                    .setRequestCode(RC_SETTINGS_STORAGE)
                    .build()
                    .show();
        }
    }
}
