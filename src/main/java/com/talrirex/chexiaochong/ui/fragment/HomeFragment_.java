/*
 * Shows one vehicle's live position and dashboard readings on an AMap map inside a fragment. After
 * the base class reports a location, onAfterLocation asks the server for the user's cars. The
 * first car's plate, device id and vehicle id are saved to shared preferences, its plate becomes
 * the app bar title, and a timer task starts. The task calls getCarTrack every 30 seconds. Its
 * callback fills the text views and then either redraws the marker (addMark) or slides it to the
 * new point (startAnim), depending on how far the car moved since the last poll. loadData must
 * create the timer before startTask schedules on it, and onPause cancels the task.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.data.bean.MyCarsBean;
import com.talrirex.chexiaochong.data.bean.QueryVehiclePositionBean;
import com.talrirex.chexiaochong.maplib.BaseAmapFragment_;
import com.talrirex.chexiaochong.maplib.data.Mark;
import com.talrirex.chexiaochong.maplib.data.MarkLayer;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.preference.UserPreference;
import com.talrirex.chexiaochong.ui.activity.CarDataActivity;
import com.talrirex.chexiaochong.ui.activity.CarDishBoardActivity;
import com.talrirex.chexiaochong.ui.activity.CarPathActivity;
import com.talrirex.chexiaochong.ui.activity.DetectionActivity;
import com.talrirex.chexiaochong.ui.activity.MainActivity;
import com.talrirex.chexiaochong.util.ActivityUtils;
import com.talrirex.chexiaochong.util.Logs;
import com.talrirex.chexiaochong.util.StringUtils;
import com.talrirex.chexiaochong.util.ToastUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment_ extends BaseAmapFragment_ {
    private String mTitle;
    private double mLat;
    private double mLng;
    /**
     * Coordinates from the previous successful poll; 0 means no earlier fix, which makes the next
     * update redraw the marker instead of animating it.
     */
    private double mLastLat;
    private double mLastLng;
    /**
     * Holds the vehicle's mark keyed by mVehicleId; addMark clears and refills it, and startAnim
     * reads it back to reach the existing map Marker.
     */
    private MarkLayer markLayer;
    private String mVehicleId;
    private String mTravelStatus;
    private int mDirection;
    /**
     * Heading as a string from the server; addMark rounds it to an int, using 0 when it is empty
     * or cannot be parsed.
     */
    private String mPosForward;
    //定时器
    private TimerTask mTask;
    private Timer mTimer;
    /**
     * Poll period in milliseconds: 1000*30 = 30 000 ms, one request every 30 seconds.
     */
    private static final int Task_Time = 1000*30;

    TextView mTvEngineRotateSpeedUnit;

    TextView mTvTotalDistanceUnit;

    TextView mTvOilConsumptionUnit;

    TextView mTvAvageOilUnit;

    TextView mTvEngineRotateSpeed;
    TextView mTvSpeedUnit, mTvSpeed, mTvTotalDistance, mTvOilConsumption, mTvScore, mTvTiem;

    public static HomeFragment_ getInstance() {
        return new HomeFragment_();
    }

    /**
     * isFirst makes only the first addMark use defaultMapZoom, after which the user's current zoom
     * is kept; isMyLocation limits the "no position" toast and camera jump to once per fragment
     * instance.
     */
    private boolean isFirst = true;
    private boolean isMyLocation = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_real_time;
    }

    @Override
    protected int getMapFragmentId() {
        return R.id.mapFragment;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        markLayer = new MarkLayer();
    }

    /**
     * Text sizes in dip, because the second constructor argument is true.
     */
    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(20, true);
    AbsoluteSizeSpan normalSizeSpan = new AbsoluteSizeSpan(12, true);
    AbsoluteSizeSpan smallSizeSpan = new AbsoluteSizeSpan(10, true);

    @Override
    public void initViews() {
        // Each label is a title, a newline and a unit in parentheses. The first span covers only
        // the title's characters, for example 2 for "车速", at 12dip. The second covers from the
        // newline to the end at 10dip. The split index must therefore equal the title's character
        // count.
        SpannableStringBuilder speedLabel = new SpannableStringBuilder("车速\n(KM/H)");
        speedLabel.setSpan(normalSizeSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        speedLabel.setSpan(smallSizeSpan, 2, speedLabel.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvSpeedUnit.setText(speedLabel);
        SpannableStringBuilder engineSpeedLabel = new SpannableStringBuilder("发动机转速\n(RPM)");
        engineSpeedLabel.setSpan(normalSizeSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        engineSpeedLabel.setSpan(smallSizeSpan, 5, engineSpeedLabel.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvEngineRotateSpeedUnit.setText(engineSpeedLabel);
        SpannableStringBuilder distanceLabel = new SpannableStringBuilder("仪表盘里程\n(KM)");
        distanceLabel.setSpan(normalSizeSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        distanceLabel.setSpan(smallSizeSpan, 5, distanceLabel.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvTotalDistanceUnit.setText(distanceLabel);
        SpannableStringBuilder fuelLabel = new SpannableStringBuilder("总油耗\n(L)");
        fuelLabel.setSpan(normalSizeSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        fuelLabel.setSpan(smallSizeSpan, 3, fuelLabel.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvOilConsumptionUnit.setText(fuelLabel);
        SpannableStringBuilder averageFuelLabel = new SpannableStringBuilder("平均油耗\n(L/100KM)");
        averageFuelLabel.setSpan(normalSizeSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        averageFuelLabel.setSpan(smallSizeSpan, 4, averageFuelLabel.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvAvageOilUnit.setText(averageFuelLabel);
    }

    @Override
    public void loadData() {
        // A daemon timer, so its thread does not keep the process alive; startTask schedules on it
        // without a null check, so it must exist first.
        mTimer = new Timer(true);
    }

    /**
     * The large and small buttons zoom via changeCamera, the location button recentres on the
     * device at the current zoom, and the other buttons open activities.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_large:
                changeCamera(true);
                break;
            case R.id.img_path:
                ActivityUtils.openActivity(getActivity(), CarPathActivity.class);
                break;
            case R.id.img_location:
                changeMyCamera(getAMap().getCameraPosition().zoom);
                break;
            case R.id.img_small:
                changeCamera(false);
                break;
            case R.id.img_data:
                ActivityUtils.openActivity(getActivity(), CarDataActivity.class);
                break;
            case R.id.img_car_detail:
                ActivityUtils.openActivity(getActivity(), CarDishBoardActivity.class);
                break;
            case R.id.img_trouble:
                ActivityUtils.openActivity(getActivity(), DetectionActivity.class);
                break;
        }
    }

    /**
     * Runs queryMyCars on every location callback, and that is the only path that starts polling;
     * so each call also restarts the timer task.
     */
    @Override
    protected void onAfterLocation() {
        super.onAfterLocation();
        Logs.d("HomeFragment", "method onAfterLocation()");
        queryMyCars();
    }

    /**
     * Cancels any previous task so only one poll loop runs. It then schedules a new instance,
     * because a cancelled TimerTask cannot be scheduled again. The delay of 0 makes the first poll
     * run at once, then every Task_Time.
     */
    private void startTask() {
        if (mTimer != null && mTask != null) {
            mTask.cancel();
        }
        mTask = new TimerTask() {
            @Override
            public void run() {
                //每0.5分钟运行一次
                getCarTrack();
            }
        };
        if (mTask != null) {
            mTimer.schedule(mTask, 0, Task_Time);
        }
    }

    /**
     * Runs on the timer thread. It builds the request from the vehicleId and lpno held by the
     * application's UserPreference and queues it with addRequest; all handling of the response
     * happens in uiSuccess.
     */
    private void getCarTrack() {
        UserPreference pref = MyApplication.getPref();
        String data = PackagePostData.queryVehiclePosition(pref.vehicleId, pref.lpno);
        NetBuilder netBuilder = new NetBuilder.Builder<QueryVehiclePositionBean>()
                .param(data)
                .clazz(QueryVehiclePositionBean.class)
                .callback(new NetUICallBack<QueryVehiclePositionBean>(getActivity()) {
                    @Override
                    public void uiSuccess(QueryVehiclePositionBean result) {
                        // The response can arrive after the activity is finishing or the fragment
                        // has been detached, and touching views or the map then would fail.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        if (!isAdded()) {
                            return;
                        }

                        // Any exception here, for example a null detail, stops the update partway
                        // and shows "--" in the average fuel view; fields assigned before the
                        // failure keep their new values.
                        try {
                            QueryVehiclePositionBean.DetailBean detail = result.detail;
                            String posSpeed = StringUtils.formateTriping(detail.posSpeed);
                            String totalMileage = StringUtils.formateTriping(detail.mileage);
                            String sumFuels = StringUtils.formateTriping(detail.sumFuels);
                            String engineSpeed = StringUtils.formateTriping(detail.engineSpeed);
                            String gpsTime = StringUtils.formateTriping(detail.gpsTime);
                            double latitude = detail.latitude;
                            double longitude = detail.longitude;
                            String averageFuel = detail.averageFuel;

                            mLat = latitude;
                            mLng = longitude;
                            mTitle = gpsTime;
                            // The marker title is the GPS time, a newline, then "lat,lng".
                            mTitle += "\n" + mLat + "," + mLng;
                            mTravelStatus = detail.travelStatus;
                            mPosForward = detail.posForward;
                            mVehicleId = detail.vehicleId;
                            mTvSpeed.setText(posSpeed);
                            mTvEngineRotateSpeed.setText(engineSpeed);
                            mTvTotalDistance.setText(totalMileage);
                            mTvOilConsumption.setText(sumFuels);
                            mTvTiem.setText(gpsTime);
                            mTvScore.setText(TextUtils.isEmpty(averageFuel) ? "0" : averageFuel);
                            // A coordinate of exactly 0 counts as no position. On the first fix
                            // (last is 0) or an unchanged point, the marker is redrawn. If the car
                            // moved 120 m, it slides from the old point; if it moved 800 m, it is
                            // redrawn at the new point. Either way the current point becomes the
                            // last one.
                            if (mLat != 0 && mLng != 0) {
                                if (mLastLat == 0 || mLastLng == 0 || (mLastLat == mLat && mLastLng == mLng)) {
                                    addMark();
                                } else {
                                    float distance = AMapUtils.calculateLineDistance(new LatLng(mLat, mLng), new LatLng(mLastLat, mLastLng));
                                    if (distance < 500) {
                                        startAnim(mLastLat, mLastLng, mLat, mLng);
                                    } else {
                                        addMark();
                                    }
                                }
                                mLastLat = mLat;
                                mLastLng = mLng;
                            } else if (isMyLocation) {
                                isMyLocation = false;
                                changeMyCamera(defaultMapZoom);
                                ToastUtils.showLongToast(getActivity(), "当前车辆没有位置");
                            }
                        } catch (Exception e) {
                            mTvScore.setText("--");
                        }
                    }
                }.hide())
                .build();
        addRequest(netBuilder);
    }

    /**
     * Only the first car in the list is used. If the list is null or empty, nothing is stored and
     * polling does not start.
     */
    private void queryMyCars() {
        String data = PackagePostData.queryMyCars();
        NetBuilder netBuilder = new NetBuilder.Builder<MyCarsBean>()
                .param(data)
                .clazz(MyCarsBean.class)
                .callback(new NetUICallBack<MyCarsBean>(getActivity()) {
                    @Override
                    public void uiSuccess(MyCarsBean result) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        if (!isAdded()) {
                            return;
                        }

                        List<MyCarsBean.DetailBean.DataList> dataList = result.detail.dataList;
                        if (dataList != null && dataList.size() > 0) {
                            MyCarsBean.DetailBean.DataList bean = dataList.get(0);
                            SharedPreferences sharedPreferences = UserPreference.getSharedPreferences(getActivity());
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("lpno", bean.lpno);
                            editor.putString("deviceId", bean.deviceId);
                            editor.putString("vehicleId", bean.vehicleId);
                            // commit writes synchronously before polling starts.
                            editor.commit();
                            ((MainActivity) getActivity()).appBar.setNavigationTitle(bean.lpno);
                            startTask();
                        }
                    }
                }.hide())
                .build();
        addRequest(netBuilder);
    }

    /**
     * Inflates the main_mark layout and renders it to a bitmap, showing the img_zuan child only
     * when isMove is true (travel status other than "0").
     */
    protected Bitmap getMark(boolean isMove) {
        View view = getActivity().getLayoutInflater().
                inflate(R.layout.main_mark, null);
        ImageView mImgZuan = view.findViewById(R.id.img_zuan);
        if (isMove) {
            mImgZuan.setVisibility(View.VISIBLE);
        } else {
            mImgZuan.setVisibility(View.GONE);
        }
        return getViewBitmap(view);
    }

    /**
     * Replaces the vehicle's mark. The icon depends on travel status, the title comes from mTitle,
     * and the heading is rounded ("87.6" gives 88). The mark is stored under the vehicle id and
     * the camera is centred on the point.
     */
    private void addMark() {
        if (markLayer != null) {
            clear(markLayer);
        }
        Mark mark = Mark.create(mTravelStatus.equals("0") ? getMark(false) : getMark(true), mLat, mLng);
        mark.setTitle(mTitle);
        int direct;
        try {
            if (!TextUtils.isEmpty(mPosForward)) {
                direct = (int) Math.round(Double.valueOf(mPosForward));
            } else {
                direct = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            direct = 0;
        }
        mark.setDirect(direct);
        markLayer.addPoi(mVehicleId, mark);
        printMarkLayer(markLayer);
        // Uses the default zoom only for the first marker, afterwards keeping whatever zoom the
        // user has set.
        float mapLevel;
        if (isFirst) {
            isFirst = false;
            mapLevel = defaultMapZoom;
        } else {
            mapLevel = getAMap().getCameraPosition().zoom;
        }
        changeCamera(mLat, mLng, mapLevel);
    }

    /**
     * Moves the existing Marker instead of recreating it; if the mark has no Marker yet, nothing
     * happens. The icon is refreshed from the travel status. The rotation is 360 minus the heading
     * plus the camera bearing, so a north-east move (45°) with bearing 0 gives 315. The marker
     * then slides linearly to the new point over 1500 ms.
     */
    public void startAnim(double lastLat, double lastLng, double secLat, double secLon) {
        Mark mark = markLayer.getMap().get(mVehicleId);
        if (mark != null && mark.getHolder() != null) {
            Marker marker = (Marker) mark.getHolder();
            Bitmap bitmap;
            if (mTravelStatus.equals("0")) {
                bitmap = getMark(false);
            } else {
                bitmap = getMark(true);
            }
            float rotate = getRotate(new LatLng(lastLat, lastLng), new LatLng(secLat, secLon));
            mark.getDirection();
            marker.setRotateAngle(360 - rotate + getAMap().getCameraPosition().bearing);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight()));
            marker.setIcon(bitmapDescriptor);
            LatLng end = new LatLng(secLat, secLon);
            Animation animation;
            animation = new TranslateAnimation(end);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(1500);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {
                    // After the slide ends, the camera follows the car while keeping the current
                    // zoom.
                    getAMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(secLat, secLon), getAMap().getCameraPosition().zoom));
                }
            });
            marker.setAnimation(animation);
            marker.startAnimation();
        }
    }

    /**
     * Treats latitude and longitude differences as flat x/y. atan2(dLon, dLat) gives degrees from
     * north, in the range -180 to 180. For example, (0,0)→(1,1) gives 45, due east gives 90, due
     * south gives 180, and due west gives -90.
     */
    private float getRotate(LatLng start, LatLng end) {
        double startLat = start.latitude;
        double endLat = end.latitude;
        double startLon = start.longitude;
        double endLon = end.longitude;
        //以正北为基准的方向角（度）
        double angle = Math.atan2(endLon - startLon, endLat - startLat);
        return (float) (angle / Math.PI * 180);
    }

    /**
     * Restarts location after a pause; polling resumes only when a later onAfterLocation runs
     * queryMyCars again.
     */
    @Override
    public void onResume() {
        super.onResume();
        rcLocation();
    }

    /**
     * Cancels only the task and keeps the timer, so startTask can schedule a new task on it later.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mTimer != null && mTask != null) {
            mTask.cancel();
        }
    }
}
