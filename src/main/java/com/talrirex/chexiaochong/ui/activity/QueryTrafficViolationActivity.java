/*
 * Collects the vehicle type, plate, identification number and engine number, checks them, and
 * requests the vehicle's violation list. initViews restores the last successful inputs from the
 * "traffic_violation" preferences and wires up the type picker and the submit button. The picker
 * is a bottom list dialog that keeps select and vehicleTpye in step. On success,
 * queryVehiclePeccancyList saves the inputs back to the same preferences and hands the returned
 * list to TrafficViolationActivity. Labels come from R.array.vehicle_type and codes from
 * R.array.vehicle_type_value, matched by index, so the two arrays must have the same order and
 * length.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.PeccancyBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.ui.widget.NavigationView;
import com.talrirex.chexiaochong.util.StringUtils;
import com.talrirex.chexiaochong.util.ToastUtils;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.base.TBaseAdapter;
import com.timmy.tdialog.list.TListDialog;
import com.timmy.tdialog.listener.OnBindViewListener;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryTrafficViolationActivity extends BaseActivity {


    TextView tvVehicleType;
    EditText etLpno;
    EditText etIdentifyNumber;
    EditText etEngineNumber;
    NavigationView appBar;
    Button btnSubmit;
    /**
     * Index of the row checked in the type dialog: that of the saved type, then of the row tapped.
     */
    int select = 0;
    private String[] mVehicleType;

    /**
     * Code of the chosen vehicle type, taken from vehicle_type_value. It starts empty, and
     * initViews replaces it with the saved code or "01".
     */
    String vehicleTpye = "";

    @Override
    public void initViews() {
        appBar.setNavigationTitle("违章查询");
        // The plate from the app preferences is shown first. A few steps later it is replaced by
        // the plate saved under "traffic_violation", which is "" until a query has succeeded.
        etLpno.setText(MyApplication.getPref().lpno);
        mVehicleType = getResources().getStringArray(R.array.vehicle_type_value);
        tvVehicleType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTListDialog(v);
            }
        });

        // Maps saved codes to their display labels, used only for the initial text. A code missing
        // from the map leaves tvVehicleType blank while vehicleTpye still holds that code.
        Map<String, String> map = new HashMap<>();
        map.put("01", "大型黄牌车");
        map.put("02", "小型蓝牌车");
        map.put("51", "新能源大车");
        map.put("52", "新能源小车");

        SharedPreferences prefs = getSharedPreferences("traffic_violation", Context.MODE_PRIVATE);
        vehicleTpye = prefs.getString("vehicleType", "01");
        // indexOf returns -1 when the saved code is not in vehicle_type_value, and then no row is
        // checked in the dialog.
        select = Arrays.asList(mVehicleType).indexOf(vehicleTpye);
        String lpno = prefs.getString("lpno", "");
        String vin = prefs.getString("vin", "");
        String engineNumber = prefs.getString("engineNumber", "");
        tvVehicleType.setText(map.get(vehicleTpye));
        etLpno.setText(lpno);
        etIdentifyNumber.setText(vin);
        etEngineNumber.setText(engineNumber);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: type, empty plate, plate format, identification number,
                // engine number. The first failure shows a toast and stops, and the plate-format
                // message uses the long toast.
                String lpno = etLpno.getText().toString();
                String vin = etIdentifyNumber.getText().toString();
                String engineNumber = etEngineNumber.getText().toString();
                if (TextUtils.isEmpty(vehicleTpye)) {
                    ToastUtils.showShortToast(QueryTrafficViolationActivity.this, "请选择车辆类型");
                    return;
                }
                if (TextUtils.isEmpty(lpno)) {
                    ToastUtils.showShortToast(QueryTrafficViolationActivity.this, "请输入车牌号");
                    return;
                }
                if (!StringUtils.isLpno(lpno)) {
                    ToastUtils.showLongToast(QueryTrafficViolationActivity.this,"请输入正确的车牌号");
                    return;
                }
                if (TextUtils.isEmpty(vin)) {
                    ToastUtils.showShortToast(QueryTrafficViolationActivity.this, "请输入车辆识别代码:");
                    return;
                }
                if (TextUtils.isEmpty(engineNumber)) {
                    ToastUtils.showShortToast(QueryTrafficViolationActivity.this, "请输入发动机号");
                    return;
                }
                // The request gets vehicleTpye as it is at tap time, whether it came from
                // preferences or from the dialog.
                queryVehiclePeccancyList(vehicleTpye, lpno, vin, engineNumber);
            }
        });
    }

    public void showTListDialog(View view) {
        // Labels are read from resources each time the dialog opens, and datas.size() decides
        // which row hides its divider.
        final List<String> datas = Arrays.asList(getResources().getStringArray(R.array.vehicle_type));

        TListDialog.Builder builder = new TListDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_recycler)
                .setHeight(800)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        TextView tvTitle = viewHolder.getView(R.id.tv_title);
                        tvTitle.setText("选择车辆类型");
                    }
                })
                .setScreenWidthAspect(this, 1f)
                .setAdapter(new TBaseAdapter<String>(R.layout.item_dialog_text, datas) {
                    @Override
                    protected void onBind(BindViewHolder viewHolder, int position, String item) {
                        viewHolder.setText(R.id.title_tv, item);
                        // Rows are recycled, so both the divider and the radio state are set on
                        // every bind; only the last row hides its divider, and only the row at
                        // select is checked.
                        if (position == datas.size() - 1) {
                            viewHolder.getView(R.id.list_divider).setVisibility(View.GONE);
                        } else {
                            viewHolder.getView(R.id.list_divider).setVisibility(View.VISIBLE);
                        }
                        RadioButton rbSelect = viewHolder.getView(R.id.rb_select);
                        if (select == position) {
                            rbSelect.setChecked(true);
                        } else {
                            rbSelect.setChecked(false);
                        }
                    }
                }).setOnAdapterItemClickListener(new TBaseAdapter.OnAdapterItemClickListener() {
                    @Override
                    public void onItemClick(BindViewHolder viewHolder, int position, Object data, TDialog tDialog) {
                        // The position indexes both arrays: the label from datas is shown, and the
                        // code at the same position in mVehicleType becomes vehicleTpye. For
                        // example, tapping the second row stores mVehicleType[1].
                        tvVehicleType.setText((String) data);
                        select = position;
                        vehicleTpye = mVehicleType[position];
                        tDialog.dismiss();
                    }
                })
                .setGravity(Gravity.BOTTOM);
        builder.create().show();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_traffic_violation;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {

    }

    private void queryVehiclePeccancyList(final String vehicleType, final String lpno, final String vin, final String engineNumber) {
        String param = PackagePostData.queryVehiclePeccancyList(vehicleType, lpno, vin, engineNumber);
        addRequest(new NetBuilder.Builder<PeccancyBean>().param(param).clazz(PeccancyBean.class)
                .callback(new NetUICallBack<PeccancyBean>(this) {
                    @Override
                    public void uiSuccess(PeccancyBean peccancyBean) {
                        // Inputs are saved only after a successful response, so a failed query
                        // keeps the previously saved values for the next visit.
                        SharedPreferences.Editor editor = getSharedPreferences("traffic_violation", Context.MODE_PRIVATE).edit();
                        editor.putString("vehicleType", vehicleType);
                        editor.putString("lpno", lpno);
                        editor.putString("vin", vin);
                        editor.putString("engineNumber", engineNumber);
                        editor.commit();
                        Intent intent = new Intent(QueryTrafficViolationActivity.this, TrafficViolationActivity.class);
                        // The list is passed as a Serializable extra, so dataList and its elements
                        // must be serializable at runtime.
                        intent.putExtra("bean", (Serializable) peccancyBean.detail.dataList);
                        startActivity(intent);
                    }
                }).build());
    }


}
