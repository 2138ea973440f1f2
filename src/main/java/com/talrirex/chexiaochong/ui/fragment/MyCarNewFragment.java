/*
 * Shows a dashboard for the user's first bound vehicle: average fuel use, engine speed, odometer,
 * total fuel, plate, current speed, street address, GPS time and a condition score worked out from
 * trouble codes. loadData makes a daemon Timer and, when a user and vehicle are stored, asks for
 * the trouble codes that set the score. A RefreshDashBoardEvent runs queryMyCars, which stores the
 * first listed car in shared preferences and starts a TimerTask. Every 30 seconds that task runs
 * queryMyCarsInfo, which saves the car again and calls getCarTrack to fill the views, and then
 * asks the AMap GeocodeSearch for an address that arrives in onRegeocodeSearched. onPause cancels
 * the task, onResume starts it again, and onDestroy cancels the Timer and unregisters from
 * EventBus.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.data.bean.MyCarsBean;
import com.talrirex.chexiaochong.data.bean.QueryVehiclePositionBean;
import com.talrirex.chexiaochong.data.bean.TroubleCodeBean;
import com.talrirex.chexiaochong.event.RefreshDashBoardEvent;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.preference.UserPreference;
import com.talrirex.chexiaochong.ui.activity.BindCarActivity;
import com.talrirex.chexiaochong.ui.activity.CarDataActivity;
import com.talrirex.chexiaochong.ui.activity.CarDishBoardActivity;
import com.talrirex.chexiaochong.ui.activity.CarPathActivity;
import com.talrirex.chexiaochong.ui.activity.CitiesActivity;
import com.talrirex.chexiaochong.ui.activity.DetectionActivity;
import com.talrirex.chexiaochong.ui.activity.JsBridgeMethodWebViewActivity;
import com.talrirex.chexiaochong.ui.activity.LoginActivity;
import com.talrirex.chexiaochong.ui.activity.MyCarActivity;
import com.talrirex.chexiaochong.util.ActivityUtils;
import com.talrirex.chexiaochong.util.DialogHelper;
import com.talrirex.chexiaochong.util.StringUtils;
import com.talrirex.chexiaochong.util.ToastUtils;
import com.talrirex.chexiaochong.view.SimpleRoundProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

public class MyCarNewFragment extends BaseLazyLoadFragment implements GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Period of the position poll in milliseconds, passed to Timer.schedule as the repeat interval
     * after a first run with no delay.
     */
    private static final int Task_Time = 30000; //NOTE: 30s
    @BindView(R.id.tv_speed)//NOTE: 综合平均油耗
            TextView mTvSpeed;
    @BindView(R.id.tv_speed_unit)
    TextView mTvSpeedUnit;
    @BindView(R.id.tv_engine_rotate_speed)//NOTE: 发动机转速
            TextView mTvEngineRotateSpeed;
    @BindView(R.id.tv_engine_rotate_speed_unit)
    TextView mTvEngineRotateSpeedUnit;
    @BindView(R.id.tv_total_distance)//NOTE: 仪表盘里程
            TextView mTvTotalDistance;
    @BindView(R.id.tv_total_distance_unit)
    TextView mTvTotalDistanceUnit;
    @BindView(R.id.tv_oil_consumption)//NOTE: 总油耗
            TextView mTvOilConsumption;
    @BindView(R.id.tv_oil_consumption_unit)
    TextView mTvOilConsumptionUnit;
    @BindView(R.id.tv_avage_oil_unit)
    TextView mTvAvageOilUnit;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.home_city_name)
    TextView homeCityName;

    @BindView(R.id.car_number)
    TextView carNumber;    //车牌号码
    @BindView(R.id.car_mileage)
    TextView carMileage;    //当前车速
    @BindView(R.id.car_address)
    TextView carAddress;    //区域
    @BindView(R.id.car_time)
    TextView carTime;    //实时时间
    @BindView(R.id.tv_time)
    TextView mTvTiem;
    @BindView(R.id.srp_stroke)
    SimpleRoundProgress srpStroke;    //车况评分

    /**
     * Made in initViews with this fragment as its listener, so each getAddress call is answered
     * through onRegeocodeSearched.
     */
    private GeocodeSearch geocoderSearch;    //逆地理编码
    /**
     * Stored user and vehicle data; set in loadData and refreshDashBoard, and fetched on demand by
     * both queries if still null. The click handler reads it without a null check.
     */
    private UserPreference mPreference;
    /**
     * Null until startTask first runs; onResume and onPause also treat a non-null value as meaning
     * a poll has been started.
     */
    private TimerTask mTask;
    /**
     * Daemon Timer made by whichever of loadData or startTask runs first; one Timer carries every
     * poll for the life of the fragment.
     */
    private Timer mTimer;
    private String mTitle;

    /**
     * Span sizes in dp, used by initViews: the 12dp span covers a label's title, the 10dp span
     * covers its unit line, and the 20dp span is not applied in the code shown.
     */
    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(20, true);//20用dp作为单位
    AbsoluteSizeSpan normalSizeSpan = new AbsoluteSizeSpan(12, true);
    AbsoluteSizeSpan smallSizeSpan = new AbsoluteSizeSpan(10, true);

    @BindView(R.id.car_info_layout)
    RelativeLayout carInfoLayout;

    /**
     * Plain factory with no arguments; the fragment takes no Bundle input.
     */
    public static MyCarNewFragment getInstance() {
        return new MyCarNewFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_my_new;
    }


    @Override
    public void initVariables(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check keeps a second
        // onActivityCreated on this instance from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void initViews() {
        // Needs the activity as context, so it is built here once the views exist, and not when
        // the field is declared.
        geocoderSearch = new GeocodeSearch(getActivity());//   逆地理编码
        geocoderSearch.setOnGeocodeSearchListener(this);
        // Each unit label has a 12dp title and a 10dp unit line. The split index is the number of
        // characters before the newline: 4 for 平均油耗, 5 for 发动机转速 and 仪表盘里程, 3 for 总油耗.
        SpannableStringBuilder averageFuelLabel = new SpannableStringBuilder("平均油耗\n(L/100KM)");
        averageFuelLabel.setSpan(normalSizeSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        averageFuelLabel.setSpan(smallSizeSpan, 4, averageFuelLabel.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvSpeedUnit.setText(averageFuelLabel);

        SpannableStringBuilder engineSpeedLabel = new SpannableStringBuilder("发动机转速\n(RPM)");
        engineSpeedLabel.setSpan(normalSizeSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        engineSpeedLabel.setSpan(smallSizeSpan, 5, engineSpeedLabel.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvEngineRotateSpeedUnit.setText(engineSpeedLabel);

        SpannableStringBuilder distanceLabel = new SpannableStringBuilder("仪表盘里程\n(KM)");
        distanceLabel.setSpan(normalSizeSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        distanceLabel.setSpan(smallSizeSpan, 5, distanceLabel.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvTotalDistanceUnit.setText(distanceLabel);

        SpannableStringBuilder fuelLabel = new SpannableStringBuilder("总油耗\n(L)");
        fuelLabel.setSpan(normalSizeSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        fuelLabel.setSpan(smallSizeSpan, 3, fuelLabel.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvOilConsumptionUnit.setText(fuelLabel);

        SpannableStringBuilder conditionLabel = new SpannableStringBuilder("车况");
        mTvAvageOilUnit.setText(conditionLabel);

        // Shows the city stored in MyApplication, which onActivityResult updates after a new city
        // is picked.
        homeCityName.setText(MyApplication.cityName);
        // The score stays "--" with an empty ring until getTroubleList returns a result.
        mTvScore.setText("--");
        srpStroke.setProgress(0);

    }

    @Override
    public void loadData() {
        mPreference = MyApplication.getPref();
        // Passing true makes the Timer thread a daemon, so it does not keep the process alive.
        // A later load keeps the Timer, and with it the poll already scheduled.
        if (mTimer == null) {
            mTimer = new Timer(true);
        }
        // The trouble-code request needs both a logged-in user and a stored vehicle; if either is
        // missing the score keeps its placeholder.
        if (!TextUtils.isEmpty(mPreference.userId) && !StringUtils.isEmptyOrNull(mPreference.vehicleId)) {
            getTroubleList();    //车况评分
        }

    }

    @Override
    public void loadData_() {

    }

    @OnClick({R.id.car_address, R.id.car_info_layout, R.id.path_layout, R.id.car_detail_layout, R.id.ll_cityName, R.id.rl_message,
            R.id.data_layout, R.id.trouble_layout})
    public void onViewClicked(View view) {
        // Every branch except city selection first sends a user who is not logged in to
        // LoginActivity. The vehicle screens also need userType "1" or "3": such a user with no
        // deviceId goes to BindCarActivity tagged from "home_fragment", other user types get a
        // toast, and only a user with a device reaches the target screen.
        switch (view.getId()) {
            case R.id.data_layout:
                if (TextUtils.isEmpty(mPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                if (("1".equals(mPreference.userType) || "3".equals(mPreference.userType))) {
                    if (TextUtils.isEmpty(mPreference.deviceId)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "home_fragment");
                        ActivityUtils.openActivity(getActivity(), BindCarActivity.class, bundle);
                    } else {
                        ActivityUtils.openActivity(getActivity(), CarDataActivity.class);
                    }
                    return;
                } else {
                    ToastUtils.showShortToast(mContext, "还没有绑定车辆，请联系管理员绑定车辆");
                }
                break;
            case R.id.car_info_layout:
            case R.id.car_address://我的车
                if (TextUtils.isEmpty(mPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                if (("1".equals(mPreference.userType) || "3".equals(mPreference.userType))) {
                    if (TextUtils.isEmpty(mPreference.deviceId)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "home_fragment");
                        ActivityUtils.openActivity(getActivity(), BindCarActivity.class, bundle);
                    } else {
                        ActivityUtils.openActivity(getActivity(), MyCarActivity.class);//我的车
                    }
                    return;
                } else {
                    ToastUtils.showShortToast(mContext, "还没有绑定车辆，请联系管理员绑定车辆");
                }
                break;
            case R.id.car_detail_layout://实时车况
                if (TextUtils.isEmpty(mPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                if (("1".equals(mPreference.userType) || "3".equals(mPreference.userType))) {
                    if (TextUtils.isEmpty(mPreference.deviceId)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "home_fragment");
                        ActivityUtils.openActivity(getActivity(), BindCarActivity.class, bundle);
                    } else {
                        ActivityUtils.openActivity(getActivity(), CarDishBoardActivity.class);//实时车况
                    }
                    return;
                } else {
                    ToastUtils.showShortToast(mContext, "还没有绑定车辆，请联系管理员绑定车辆");
                }
                break;
            case R.id.ll_cityName://选择城市
                // isSaveCityName is passed to CitiesActivity, and the chosen city comes back to
                // onActivityResult under REQUEST_CITY_CODE.
                Intent intent = new Intent(getActivity(), CitiesActivity.class);
                intent.putExtra("isSaveCityName", true);
                startActivityForResult(intent, REQUEST_CITY_CODE);
                break;
            case R.id.trouble_layout:
                if (TextUtils.isEmpty(mPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                if (("1".equals(mPreference.userType) || "3".equals(mPreference.userType))) {
                    if (TextUtils.isEmpty(mPreference.deviceId)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "home_fragment");
                        ActivityUtils.openActivity(getActivity(), BindCarActivity.class, bundle);
                    } else {
                        ActivityUtils.openActivity(getActivity(), DetectionActivity.class);//车辆检测
                    }
                    return;
                } else {
                    ToastUtils.showShortToast(mContext, "还没有绑定车辆，请联系管理员绑定车辆");
                }
                break;
            case R.id.path_layout:
                if (TextUtils.isEmpty(mPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                if (("1".equals(mPreference.userType) || "3".equals(mPreference.userType))) {
                    if (TextUtils.isEmpty(mPreference.deviceId)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "home_fragment");
                        ActivityUtils.openActivity(getActivity(), BindCarActivity.class, bundle);
                    } else {
                        ActivityUtils.openActivity(getActivity(), CarPathActivity.class);//历史轨迹
                    }
                    return;
                } else {
                    ToastUtils.showShortToast(mContext, "还没有绑定车辆，请联系管理员绑定车辆");
                }
                break;
            case R.id.rl_message://系统消息
                // System messages need only a login, not a bound car; the page loads from
                // Constants.SYSMSG_URL in the JS bridge web view.
                if (TextUtils.isEmpty(mPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("extras_url", Constants.SYSMSG_URL);
                ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The poll that onPause cancelled starts again.
        if (mTimer != null && mTask != null) {
            startTask();
        }
    }

    /**
     * Cancels any task already scheduled before making a new one, so this fragment never has two
     * polls running on the Timer. A new TimerTask is needed each time because java.util.Timer
     * refuses to schedule a task that has been cancelled or already scheduled.
     */
    private void startTask() {
        if (mTimer != null && mTask != null) {
            mTask.cancel();
        }
        mTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, not the main thread; the request's result
                // comes back through NetUICallBack.
                queryMyCarsInfo();
            }
        };
        if (mTask != null) {
            // The first run has no delay, then it repeats every Task_Time ms. A refresh event can
            // come before loadData has made the Timer, so it is made here then.
            if (mTimer == null) {
                mTimer = new Timer(true);
            }
            mTimer.schedule(mTask, 0, Task_Time);
        }
    }

    /**
     * Resets every dashboard field to its placeholder, clearing the same set of views as the
     * no-vehicle branches of the two queries.
     */
    public void setMyLocation() {
        mTvSpeed.setText("--");
        mTvEngineRotateSpeed.setText("--");
        mTvTotalDistance.setText("--");
        mTvOilConsumption.setText("--");
        mTvScore.setText("--");
        mTvTiem.setText("");
        carNumber.setText("--");
        carMileage.setText("--");
        carAddress.setText("--");
        carTime.setText("--");
        srpStroke.setProgress(0);

    }

    private void getCarTrack() {
        UserPreference preference = MyApplication.getPref();
        // Skips the request unless both the vehicle id and the plate number are stored, since the
        // position query needs both.
        if (!StringUtils.isEmptyOrNull(preference.vehicleId) && !StringUtils.isEmptyOrNull(preference.lpno)) {
            String postData = PackagePostData.queryVehiclePosition(preference.vehicleId, preference.lpno);
            addRequest(new NetBuilder.Builder<QueryVehiclePositionBean>()
                    .param(postData)
                    .clazz(QueryVehiclePositionBean.class)
                    .callback(new NetUICallBack<QueryVehiclePositionBean>(getActivity()) {
                        @Override
                        public void uiSuccess(QueryVehiclePositionBean bean) {
                            // A response can arrive after the fragment is detached or its activity
                            // is closing; returning here keeps the callback from touching views or
                            // a null activity.
                            if (getActivity() == null || getActivity().isFinishing()
                                    || !isAdded()) {
                                return;
                            }
                            try {
                                QueryVehiclePositionBean.DetailBean detail = bean.detail;
                                // Speed, mileage, fuel and engine speed arrive with unit text,
                                // which is stripped below because the unit labels built in
                                // initViews already show the units.
                                String speed = StringUtils.formateTriping(detail.posSpeed);
                                String distance = StringUtils.formateTriping(detail.mileage);
                                String sumFuels = StringUtils.formateTriping(detail.sumFuels);
                                String engineSpeed = StringUtils.formateTriping(detail.engineSpeed);
                                String gpsTime = StringUtils.formateTriping(detail.gpsTime);
                                String averageFuel = detail.averageFuel;
                                mTitle = gpsTime;
                                // An empty average fuel value shows "0", not a blank.
                                mTvSpeed.setText(TextUtils.isEmpty(averageFuel) ? "0" : averageFuel);//综合平均油耗
                                // If the formatted value is "2500RPM", the view shows "2500".
                                // replace removes every match, so the "L" on the fuel line is
                                // removed wherever it appears.
                                mTvEngineRotateSpeed.setText(engineSpeed.replace("RPM", ""));//发动机转速
                                mTvTotalDistance.setText(distance.replace("KM", ""));//仪表盘里程（车辆里程）
                                mTvOilConsumption.setText(sumFuels.replace("L", ""));//总油耗（总消耗数）
                                //单位 需要先删除再添加字符串
                                carNumber.setText("车牌号码： " + detail.lpno);
                                // A "--" speed is shown as 0 km/h; any other value is shown as
                                // formatted, with its own unit.
                                carMileage.setText(speed.equals("--") ? "当前车速： 0km/h" : "当前车速： " + speed);
                                carTime.setText(gpsTime);
                                // The address is filled in asynchronously; until
                                // onRegeocodeSearched succeeds, carAddress keeps its earlier text.
                                LatLonPoint latLonPoint = new LatLonPoint(detail.latitude, detail.longitude);
                                getAddress(latLonPoint);//逆地址编码

                            } catch (Exception e) {
                                mTvScore.setText("--");
                            }


                        }
                    }.hide())
                    .build());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mTimer != null) {
            // Cancelling the Timer ends its thread and drops any poll still scheduled.
            mTimer.cancel();
        }
    }

    /**
     * 刷新仪表盘
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDashBoard(RefreshDashBoardEvent refreshDashBoard) {
        // A car bound or unbound since loadData shows: the stored user is read afresh.
        mPreference = MyApplication.getPref();
        // Sets the fields to placeholders, or starts the poll through the car query; loadData does
        // not start polling by itself.
        queryMyCars();
    }


    /**
     * 查询我的车辆信息
     */
    public void queryMyCars() {
        // Can run through the event before loadData has set the field, so the preference is
        // fetched here if still null.
        if (mPreference == null) {
            mPreference = MyApplication.getPref();
        }

        // With no stored vehicle there is nothing to query: the fields are reset and no request or
        // poll starts.
        if (TextUtils.isEmpty(mPreference.vehicleId)) {
            mTvSpeed.setText("--");    //平均油耗
            mTvEngineRotateSpeed.setText("--");     //发动机转速
            mTvTotalDistance.setText("--");    //仪表盘里程
            mTvOilConsumption.setText("--");   //总油耗
            mTvScore.setText("--");
            mTvTiem.setText("");
            carNumber.setText("--");    //车牌号码
            carMileage.setText("--");    //当前车速
            carAddress.setText("--");    //区域
            carTime.setText("--");    //实时时间
            srpStroke.setProgress(0);
            return;
        }


        String postData = PackagePostData.queryMyCars();
        addRequest(new NetBuilder.Builder<MyCarsBean>()
                .param(postData)
                .clazz(MyCarsBean.class)
                .callback(new NetUICallBack<MyCarsBean>(getActivity()) {
                    @Override
                    public void uiSuccess(MyCarsBean bean) {
                        if (getActivity() == null || getActivity().isFinishing()
                                || !isAdded()) {
                            return;
                        }
                        // Only the first car in the list is used; any others are ignored by this
                        // screen.
                        List<MyCarsBean.DetailBean.DataList> dataList = bean.detail.dataList;
                        if (dataList != null && dataList.size() > 0) {
                            MyCarsBean.DetailBean.DataList car = dataList.get(0);
                            //存储绑定车辆
                            SharedPreferences.Editor editor = UserPreference.getSharedPreferences(getActivity()).edit();
                            editor.putString("lpno", car.lpno);
                            editor.putString("deviceId", car.deviceId);
                            editor.putString("vehicleId", car.vehicleId);
                            editor.commit();
                            // Starting the poll here means it runs only once the server confirms a
                            // bound car.
                            startTask();

                        } else {//未绑定车辆
                            mTvSpeed.setText("--");    //平均油耗
                            mTvEngineRotateSpeed.setText("--");     //发动机转速
                            mTvTotalDistance.setText("--");    //仪表盘里程
                            mTvOilConsumption.setText("--");   //总油耗
                            mTvScore.setText("--");
                            mTvTiem.setText("");
                            carNumber.setText("--");    //车牌号码
                            carMileage.setText("--");    //当前车速
                            carAddress.setText("--");    //区域
                            carTime.setText("--");    //实时时间
                            srpStroke.setProgress(0);

                            // Only this first query prompts the user to bind a car; the polled
                            // query below clears the fields but shows no dialog, so the prompt
                            // does not come back every 30 seconds.
                            DialogHelper.showDialog(getActivity(), "您还没有绑定车辆,请先绑定车辆", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("from", "home_fragment");
                                            ActivityUtils.openActivity(getActivity(), BindCarActivity.class, bundle);
                                            dialog.dismiss();
                                        }
                                    }
                            ).show();
                        }
                    }

                    @Override
                    public void uiError(MyCarsBean bean) {
                        super.uiError(bean);
                    }

                    @Override
                    public void uiFauile(String errorMsg) {
                        super.uiFauile(errorMsg);
                    }
                }.hide())
                .build());
    }

    /**
     * 查询我的车辆动态信息
     */
    public void queryMyCarsInfo() {
        // Called from the Timer task; it repeats the car-list request on each tick so that a
        // changed binding is stored again before the position query.
        if (mPreference == null) {
            mPreference = MyApplication.getPref();
        }

        // If the stored vehicle id becomes empty, each tick resets the fields and sends no
        // request; the poll itself keeps running.
        if (TextUtils.isEmpty(mPreference.vehicleId)) {
            mTvSpeed.setText("--");    //平均油耗
            mTvEngineRotateSpeed.setText("--");     //发动机转速
            mTvTotalDistance.setText("--");    //仪表盘里程
            mTvOilConsumption.setText("--");   //总油耗
            mTvScore.setText("--");
            mTvTiem.setText("");
            carNumber.setText("--");    //车牌号码
            carMileage.setText("--");    //当前车速
            carAddress.setText("--");    //区域
            carTime.setText("--");    //实时时间
            srpStroke.setProgress(0);
            return;
        }

        String postData = PackagePostData.queryMyCars();
        addRequest(new NetBuilder.Builder<MyCarsBean>()
                .param(postData)
                .clazz(MyCarsBean.class)
                .callback(new NetUICallBack<MyCarsBean>(getActivity()) {
                    @Override
                    public void uiSuccess(MyCarsBean bean) {
                        if (getActivity() == null || getActivity().isFinishing()
                                || !isAdded()) {
                            return;
                        }
                        List<MyCarsBean.DetailBean.DataList> dataList = bean.detail.dataList;
                        if (dataList != null && dataList.size() > 0) {
                            MyCarsBean.DetailBean.DataList car = dataList.get(0);
                            //存储绑定车辆
                            SharedPreferences.Editor editor = UserPreference.getSharedPreferences(getActivity()).edit();
                            editor.putString("lpno", car.lpno);
                            editor.putString("deviceId", car.deviceId);
                            editor.putString("vehicleId", car.vehicleId);
                            editor.commit();
                            // The position query runs only after the car list is saved, so it
                            // reads the vehicle id and plate just stored.
                            getCarTrack();

                        } else {
                            mTvSpeed.setText("--");    //平均油耗
                            mTvEngineRotateSpeed.setText("--");     //发动机转速
                            mTvTotalDistance.setText("--");    //仪表盘里程
                            mTvOilConsumption.setText("--");   //总油耗
                            mTvScore.setText("--");
                            mTvTiem.setText("");
                            carNumber.setText("--");    //车牌号码
                            carMileage.setText("--");    //当前车速
                            carAddress.setText("--");    //区域
                            carTime.setText("--");    //实时时间
                            srpStroke.setProgress(0);
                        }
                    }

                    @Override
                    public void uiError(MyCarsBean bean) {
                        super.uiError(bean);
                    }

                    @Override
                    public void uiFauile(String errorMsg) {
                        super.uiFauile(errorMsg);
                    }
                }.hide())
                .build());
    }

    /**
     * 车辆故障码
     */
    private void getTroubleList() {
        // The vehicle id is read from a fresh preference, not from mPreference.
        String postData = PackagePostData.queryVehicleCurrentTroubleCode(MyApplication.getPref().vehicleId);
        addRequest(new NetBuilder.Builder<TroubleCodeBean>()
                .param(postData)
                .clazz(TroubleCodeBean.class)
                .callback(new NetUICallBack<TroubleCodeBean>(getActivity()) {
                    @Override
                    public void uiSuccess(TroubleCodeBean bean) {
                        try {
                            // A null detail or dataList throws inside addAll, and the empty catch
                            // below leaves the score as it was.
                            TroubleCodeBean.DetailBean detail = bean.detail;
                            List<TroubleCodeBean.DetailBean.DataList> troubleCodes = new ArrayList<>();
                            troubleCodes.addAll(detail.dataList);
                            List<TroubleCodeBean.DetailBean.DataList> powerCodes = new ArrayList<>();    //动力系统故障码
                            List<TroubleCodeBean.DetailBean.DataList> chassisCodes = new ArrayList<>();    //底盘系统故障码
                            List<TroubleCodeBean.DetailBean.DataList> bodyCodes = new ArrayList<>();    //车身系统故障码
                            List<TroubleCodeBean.DetailBean.DataList> signalCodes = new ArrayList<>();    //信号系统故障码
                            int score = 0;
                            for (int i = 0; i < troubleCodes.size(); i++) {
                                TroubleCodeBean.DetailBean.DataList troubleCode = troubleCodes.get(i);
                                // Codes with an empty class, or a class other than the four named
                                // systems, are not counted and do not lower the score.
                                if (!TextUtils.isEmpty(troubleCode.troubleClass)) {
                                    if (troubleCode.troubleClass.equals("动力系统")) {
                                        powerCodes.add(troubleCode);
                                    } else if (troubleCode.troubleClass.equals("底盘系统")) {
                                        chassisCodes.add(troubleCode);
                                    } else if (troubleCode.troubleClass.equals("车身系统")) {
                                        bodyCodes.add(troubleCode);
                                    } else if (troubleCode.troubleClass.equals("信号系统")) {
                                        signalCodes.add(troubleCode);
                                    }
                                }
                            }
                            if (powerCodes.size() > 0) {
                                score += powerCodes.size();
                            }
                            if (chassisCodes.size() > 0) {
                                score += chassisCodes.size();
                            }
                            if (bodyCodes.size() > 0) {
                                score += bodyCodes.size();
                            }
                            if (signalCodes.size() > 0) {
                                score += signalCodes.size();
                            }
                            // 每个故障码扣3分
                            score = 100 - (score * 3);
                            mTvScore.setText(String.valueOf(score) + "分");
                            srpStroke.setProgress(score);

                        } catch (Exception e) {
                        }
                    }
                }.hide())
                .build());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the poll; onResume starts it again once queryMyCars has started one.
        if (mTimer != null && mTask != null) {
            // Only the task is cancelled; the Timer thread stays alive so startTask can schedule a
            // new task on it after resume.
            mTask.cancel();
        }
    }

    /**
     * Request code for the city picker; onViewClicked sends it and onActivityResult checks it.
     */
    private int REQUEST_CITY_CODE = 0x102;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1999 from the city picker is handled; any other result leaves the city
        // unchanged.
        if (requestCode == REQUEST_CITY_CODE && resultCode == 1999) {
            String cityName = data.getStringExtra("cityName");
            homeCityName.setText(cityName);
            String cityCode = data.getStringExtra("cityCode");
            // Kept in MyApplication's static fields, which initViews reads to show the city the
            // next time the views are built.
            MyApplication.cityName = cityName;
            MyApplication.cityCode = cityCode;
        }
    }


    /**
     * 最后调用此方法得到中文地址
     *
     * @param latlonPoint
     */
    public void getAddress(final LatLonPoint latlonPoint) {
        // Reverse-geocodes within a 200 metre radius, treating the point as AMap coordinates; the
        // answer comes back later to onRegeocodeSearched.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latlonPoint, 200F, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(regeocodeQuery);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // A failed search, or one with no formatted address, leaves carAddress unchanged; a found
        // address is shown with "附近" added to it.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                carAddress.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress() + "附近");
            }
        }
    }

    /**
     * Only reverse geocoding is used, so forward geocode results need no handling.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

}
