/*
 * Collects the last service date and mileage plus the service interval in days and in mileage,
 * checks that none is blank, and posts them for the vehicle id in the saved preferences. The date
 * comes from a wheel picker that opens on today's date. The picker is limited to dates from
 * 1972-01-01 up to today, and the result is written into the date view as yyyy-MM-dd. The three
 * numbers are typed in. A successful submit shows a toast and closes the screen.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.net.BaseBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.util.TimeUtils;
import com.talrirex.chexiaochong.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 车辆维保：填写上次保养的日期和里程、保养间隔的天数和里程，提交给当前绑定的车辆。
 */
public class SetMaintainActivity extends BaseActivity {

    TextView tvMaintainDate;
    EditText etMaintainMiles;
    EditText etIntervalDays;
    EditText etIntervalMiles;
    TextView tvSubmit;

    /**
     * Formats the picked date for the view. The same text is later sent as maintainDate, so this
     * pattern sets the date format the server receives.
     */
    SimpleDateFormat formaterDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_maintain;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("车辆维保");
        tvMaintainDate = findViewById(R.id.tv_maintain_date);
        etMaintainMiles = findViewById(R.id.et_maintain_miles);
        etIntervalDays = findViewById(R.id.et_interval_days);
        etIntervalMiles = findViewById(R.id.et_interval_miles);
        tvSubmit = findViewById(R.id.tv_submit);

        tvMaintainDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // Calendar months run 0 to 11 while the picker takes 1 to 12, hence the +1. The
                // picker always opens on today, not on a date picked earlier.
                showDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked in screen order; only the first missing value is toasted.
                String maintainDate = tvMaintainDate.getText().toString();
                // This view is filled only by the picker, never typed into, so this catches a
                // missing date pick.
                if (TextUtils.isEmpty(maintainDate)) {
                    ToastUtils.showShortToast(SetMaintainActivity.this, "请选择上次保养日期");
                    return;
                }
                String maintainMiles = etMaintainMiles.getText().toString().trim();
                // Only blankness is checked; the mileage and day values go out as the typed
                // strings without any parsing.
                if (TextUtils.isEmpty(maintainMiles)) {
                    ToastUtils.showShortToast(SetMaintainActivity.this, "请输入上次保养里程");
                    return;
                }
                String intervalDays = etIntervalDays.getText().toString().trim();
                if (TextUtils.isEmpty(intervalDays)) {
                    ToastUtils.showShortToast(SetMaintainActivity.this, "请输入保养间隔天数");
                    return;
                }
                String intervalMiles = etIntervalMiles.getText().toString().trim();
                if (TextUtils.isEmpty(intervalMiles)) {
                    ToastUtils.showShortToast(SetMaintainActivity.this, "请输入保养间隔里程");
                    return;
                }
                insertVehicleMaintain(maintainDate, maintainMiles, intervalDays, intervalMiles);
            }
        });
    }

    @Override
    public void loadData() {

    }

    private void showDay(int year, int month, int day) {
        DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        // Together with the range start below, this keeps the wheels within 1972-01-01 through
        // today.
        picker.setRangeEnd(TimeUtils.getNowYear(), TimeUtils.getNowMonth(), TimeUtils.getNowDay());
        picker.setRangeStart(1972, 1, 1);
        picker.setSelectedItem(year, month, day);
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                Calendar calendar = Calendar.getInstance();
                // The picker reports strings, so the month is shifted back to Calendar's
                // zero-based month. The time of day stays at the current time.
                calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
                // Compared in milliseconds with geTomorrowDate. A later pick is refused with a
                // toast, and the view keeps its old text.
                if (calendar.getTime().getTime() > TimeUtils.geTomorrowDate().getTime()) {
                    ToastUtils.showLongToast(SetMaintainActivity.this, "选择时间不能大于当天");
                    return;
                }
                tvMaintainDate.setText(formaterDate.format(calendar.getTime()));
            }
        });
        picker.show();
    }

    private void insertVehicleMaintain(String maintainDate, String maintainMiles, String intervalDays, String intervalMiles) {
        // The vehicle comes from the saved preferences, not from anything on this screen.
        String postData = PackagePostData.insertVehicleMaintainForWeb(MyApplication.getPref().vehicleId,
                maintainDate, maintainMiles, intervalDays, intervalMiles);
        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(postData)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean data) {
                        ToastUtils.showShortToast(SetMaintainActivity.this, "提交成功");
                        // Closes only after the server accepts the record; a failure keeps the
                        // form and its entries.
                        finish();
                    }
                })
                .build());
    }
}
