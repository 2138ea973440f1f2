/*
 * Shows the user's bound vehicle on a map and keeps its position fresh by polling. After a
 * location fix, queryMyCars fetches the account's cars, writes the first car's plate, device and
 * vehicle ids to shared preferences and starts a timer task. On each tick, getCarTrack requests
 * the vehicle position using the ids from the app preference object, updates the speed text and
 * starts an asynchronous reverse geocode that later fills the address text. It then redraws or
 * animates the marker, using mLastLat and mLastLng to carry the previous fix between ticks. The
 * task is cancelled in onPause and rebuilt in onResume, and the timer itself is cancelled in
 * onDestroy.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.data.bean.MyCarsBean;
import com.talrirex.chexiaochong.data.bean.QueryVehiclePositionBean;
import com.talrirex.chexiaochong.event.LoginStatusEvent;
import com.talrirex.chexiaochong.maplib.BaseAmapFragment;
import com.talrirex.chexiaochong.maplib.data.Mark;
import com.talrirex.chexiaochong.maplib.data.MarkLayer;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.preference.UserPreference;
import com.talrirex.chexiaochong.ui.activity.BindCarActivity;
import com.talrirex.chexiaochong.ui.activity.MyCarActivity;
import com.talrirex.chexiaochong.util.ActivityUtils;
import com.talrirex.chexiaochong.util.DialogHelper;
import com.talrirex.chexiaochong.util.Logs;
import com.talrirex.chexiaochong.util.StringUtils;
import com.talrirex.chexiaochong.util.ToastUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCarPositionFragment extends BaseAmapFragment implements GeocodeSearch.OnGeocodeSearchListener {
    /**
     * The three view fields are filled by MyCarPositionFragment_ViewBinding and set back to null
     * by its unbind.
     */
    TextureMapView mMapView;
    TextView currentSpeed;
    TextView currentPosition;
    private UserPreference mPreference;
    private MarkLayer markLayer;
    /**
     * True until the first addMark, so only the first drawn marker uses defaultMapZoom and later
     * ones keep the user's zoom.
     */
    private boolean isFirst = true;
    /**
     * Lets only the first response without a position recentre on the user and show the toast;
     * later ones return silently.
     */
    private boolean isMyLocation = true;
    private double mLat;
    private double mLng;
    private String mTitle;
    private String mTravelStatus;
    private String mPosForward;
    private String mVehicleId;
    private TimerTask mTask;
    private Timer mTimer;
    /**
     * Previous valid fix; zero means none has been drawn yet, which forces addMark instead of an
     * animation.
     */
    private double mLastLat;
    private double mLastLng;
    /**
     * Polling period in milliseconds, passed as the period to Timer.schedule.
     */
    private static final int Task_Time = 30000;
    private GeocodeSearch geocoderSearch;

    public MyCarPositionFragment() {
    }

    public static MyCarPositionFragment getInstance() {
        return new MyCarPositionFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated onActivityCreated safe.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected TextureMapView getTextureMapView() {
        return mMapView;
    }

    @Override
    public void initVariables(Bundle bundle) {
        markLayer = new MarkLayer();
    }

    @Override
    public void initViews() {
        // This fragment is the listener, so reverse-geocode results from getAddress arrive in
        // onRegeocodeSearched.
        geocoderSearch = new GeocodeSearch(getActivity());
        geocoderSearch.setOnGeocodeSearchListener(this);
        ((MyCarActivity) getActivity()).appBar.setNavigationTitle("车辆位置");
    }

    @Override
    public void loadData() {
        mPreference = MyApplication.getPref();
        // Timer(true) runs on a daemon thread, and nothing is scheduled on it until queryMyCars
        // finds a car and calls startTask.
        mTimer = new Timer(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_position;
    }


    /**
     * Called by the binding's click listeners: img_location recentres on the user at the current
     * zoom, while img_small and img_large pass false and true to changeCamera.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_location:
                changeMyCamera(getAMap().getCameraPosition().zoom);
                break;
            case R.id.img_small:
                changeCamera(false);
                break;
            case R.id.img_large:
                changeCamera(true);
                break;
        }
    }

    @Override
    public void onMapLoaded() {
        super.onMapLoaded();
        rcLocation();
    }

    @Override
    protected void onAfterLocation() {
        super.onAfterLocation();
        Logs.d("HomeFragment", "method onAfterLocation()");
        // Loading the car list waits for a location fix, so uiError can recentre on an already
        // known user position.
        queryMyCars();
    }

    @Override
    protected void onAfterLocation_() {
        super.onAfterLocation();
        changeMyCamera(getAMap().getCameraPosition().zoom);
    }

    @Override
    public void loadData_() {
        rcLocation();
        queryMyCars();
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
     * A cancelled TimerTask cannot be scheduled again (Timer throws), so every start cancels the
     * old task and builds a new one; at most one task then polls at a time.
     */
    private void startTask() {
        if (mTimer != null && mTask != null) {
            mTask.cancel();
        }
        mTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's thread and only queues the request; the view updates happen
                // in the network callback.
                getCarTrack();
            }
        };
        if (mTask != null) {
            mTimer.schedule(mTask, 0, Task_Time);//立即执行，之后每30秒执行一次
        }
    }

    public void setMyLocation() {
        changeMyCamera(getAMap().getCameraPosition().zoom);
    }

    private void getCarTrack() {
        UserPreference preference = MyApplication.getPref();
        final String data = PackagePostData.queryVehiclePosition(preference.vehicleId, preference.lpno);
        addRequest(new NetBuilder.Builder<QueryVehiclePositionBean>()//
                .param(data)//
                .clazz(QueryVehiclePositionBean.class)//
                .callback(new NetUICallBack<QueryVehiclePositionBean>(getActivity()) {
                    @Override
                    public void uiSuccess(QueryVehiclePositionBean bean) {
                        // The response can arrive after the fragment is detached or its activity
                        // is finishing, and touching views then would fail.
                        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                            return;
                        }
                        try {
                            QueryVehiclePositionBean.DetailBean detail = bean.detail;
                            String speed = StringUtils.formateTriping(detail.posSpeed);
                            String kilo = StringUtils.formateTriping(detail.mileage);
                            String oil = StringUtils.formateTriping(detail.sumFuels);
                            String rotate = StringUtils.formateTriping(detail.engineSpeed);
                            String date = StringUtils.formateTriping(detail.gpsTime);
                            double gpsLat = detail.latitude;
                            double gpsLng = detail.longitude;
                            LatLonPoint latLonPoint = new LatLonPoint(gpsLat, gpsLng);
                            getAddress(latLonPoint);
                            String averageFuel = detail.averageFuel;
                            currentSpeed.setText(speed + "\n当前车速");
                            mLat = gpsLat;
                            mLng = gpsLng;
                            mTitle = date;
                            // Marker title is the GPS time, a newline, then the coordinates, for
                            // example the time followed by "30.5,114.3".
                            mTitle += "\n" + mLat + "," + mLng;
                            mTravelStatus = detail.travelStatus;
                            mPosForward = detail.posForward;
                            mVehicleId = detail.vehicleId;
                            // A zero latitude or longitude counts as no position, so the marker
                            // and mLastLat/mLastLng are left unchanged.
                            if (mLat == 0 || mLng == 0) {
                                if (isMyLocation) {
                                    isMyLocation = false;
                                    changeMyCamera(defaultMapZoom);
                                    ToastUtils.showLongToast(getActivity(), "当前车辆没有位置");
                                    return;
                                }
                                return;
                            }
                            // Example: the last fix is 30.000,114.000 and the new one lies about
                            // 300 m away, so the marker slides there; at 800 m it is redrawn in
                            // place. A first fix or an unchanged fix always goes through addMark.
                            if (mLastLat != 0 && mLastLng != 0 && (mLastLat != mLat || mLastLng != mLng)) {
                                float distance = AMapUtils.calculateLineDistance(new LatLng(mLat, mLng), new LatLng(mLastLat, mLastLng));
                                if (distance < 500) {
                                    startAnim(mLastLat, mLastLng, mLat, mLng);
                                } else {
                                    addMark();
                                }
                            } else {
                                addMark();
                            }
                            // Saved only after a valid fix, so the next tick measures distance
                            // from the last drawn point.
                            mLastLat = mLat;
                            mLastLng = mLng;
                        } catch (Exception e) {
                        }
                    }
                }.hide())
                .build());

    }

    /**
     * Only the first car in the list is used; its ids are what the poll needs, so polling starts
     * only on this path.
     */
    public void queryMyCars() {
        if (mPreference == null) {
            mPreference = MyApplication.getPref();
        }
        final String data = PackagePostData.queryMyCars();
        addRequest(new NetBuilder.Builder<MyCarsBean>()//
                .param(data)//
                .clazz(MyCarsBean.class)//
                .callback(new NetUICallBack<MyCarsBean>(getActivity()) {
                    @Override
                    public void uiSuccess(MyCarsBean bean) {
                        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                            return;
                        }
                        List<MyCarsBean.DetailBean.DataList> list = bean.detail.dataList;
                        if (list != null && list.size() > 0) {
                            MyCarsBean.DetailBean.DataList data = list.get(0);
                            SharedPreferences sp = UserPreference.getSharedPreferences(getActivity());
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("lpno", data.lpno);
                            editor.putString("deviceId", data.deviceId);
                            editor.putString("vehicleId", data.vehicleId);
                            // commit writes synchronously, so the values are stored before
                            // startTask schedules the first immediate tick.
                            editor.commit();
                            startTask();
                        } else {
                            // With no car bound, no poll starts; the dialog's button opens
                            // BindCarActivity with a "from" extra.
                            DialogHelper.showDialog(getActivity(), "您还没有绑定车辆,请先绑定车辆",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("from", "home_fragment");
                                            ActivityUtils.openActivity(getActivity(), BindCarActivity.class, bundle);
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }

                    }

                    @Override
                    public void uiError(MyCarsBean bean) {
                        super.uiError(bean);
                        // On a server error the map falls back to the user's own position at the
                        // current zoom.
                        changeMyCamera(getAMap().getCameraPosition().zoom);
                    }


                    @Override
                    public void uiFauile(String msg) {
                        super.uiFauile(msg);
                    }

                }.hide())
                .build());


    }


    // 得到自定义的marker图标
    protected Bitmap getMark(boolean isMove) {
        // The layout is inflated without a parent and rendered to a bitmap by getViewBitmap;
        // img_zuan is visible only for the moving variant.
        View view = getActivity().getLayoutInflater().inflate(R.layout.main_mark, null);
        ImageView iv = view.findViewById(R.id.img_zuan);
        if (isMove) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
        return getViewBitmap(view);
    }

    /**
     * 添加的mark
     */
    private void addMark() {
        // 清除之前的marker
        if (markLayer != null) {
            // Clearing the layer first leaves a single vehicle marker on the map after each
            // redraw.
            clear(markLayer);
        }

        Mark xiaochong;
        if (mTravelStatus.equals("0")) {//停车
            xiaochong = Mark.create(getMark(false), mLat, mLng);

        } else {//行车
            xiaochong = Mark.create(getMark(true), mLat, mLng);

        }

        xiaochong.setTitle(mTitle);


        // Heading comes from mPosForward rounded to whole degrees, e.g. "87.6" gives 88; an empty
        // or unparsable value keeps 0.
        int deg = 0;
        try {
            if (!TextUtils.isEmpty(mPosForward)) {
                deg = (int) Math.round(Double.valueOf(mPosForward));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        xiaochong.setDirect(deg);

        // Keyed by vehicle id so startAnim can later look up this marker and its map holder.
        markLayer.addPoi(mVehicleId, xiaochong);

        printMarkLayer(markLayer, deg);

        float zoom;
        if (isFirst) {
            zoom = defaultMapZoom;
            isFirst = false;
        } else {
            zoom = getAMap().getCameraPosition().zoom;
        }

        changeCamera(mLat, mLng, zoom);
    }


    /**
     * 添加动画效果
     */
    public void startAnim(double fLat, double fLng, final double sLat, final double sLng) {
        // Needs a marker already drawn by addMark for the same vehicle id; without one, or without
        // its holder, this tick moves nothing.
        final Mark myCheMark = markLayer.getMap().get(mVehicleId);
        if (myCheMark != null && myCheMark.getHolder() != null) {
            Marker holder = (Marker) myCheMark.getHolder();
            Bitmap xiaochong;
            if (mTravelStatus.equals("0")) {
                xiaochong = getMark(false);
            } else {
                xiaochong = getMark(true);
            }
            float rotate = getRotate(new LatLng(fLat, fLng), new LatLng(sLat, sLng));
            myCheMark.getDirection();
            // Example: heading due east makes getRotate return 90, so with a camera bearing of 0
            // the marker angle is 360 - 90 + 0 = 270.
            holder.setRotateAngle(360 - rotate + getAMap().getCameraPosition().bearing);
            xiaochong = Bitmap.createBitmap(xiaochong, 0, 0, xiaochong.getWidth(), xiaochong.getHeight());
            BitmapDescriptor description = BitmapDescriptorFactory.fromBitmap(xiaochong);
            holder.setIcon(description);
            LatLng latLng = new LatLng(sLat, sLng);
            // The marker moves in a straight line at constant speed for 1.5 s, and the camera
            // follows only once it arrives, keeping the current zoom.
            TranslateAnimation animation = new TranslateAnimation(latLng);
            animation.setInterpolator(new LinearInterpolator());
            //整个移动所需要的时间
            animation.setDuration(1500);
            //设置动画
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {
                    // 控制镜头
                    getAMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(sLat, sLng), getAMap().getCameraPosition().zoom));
                }
            });

            holder.setAnimation(animation);
            //开始动画
            holder.startAnimation();

        }

    }

    /**
     * Bearing in degrees from latitude and longitude differences: from 30,114 to 30,114.001 gives
     * atan2(0.001, 0) = 90; a move due north gives 0, due south 180.
     */
    private float getRotate(LatLng start, LatLng end) {
        double deg = Math.atan2(end.longitude - start.longitude, end.latitude - start.latitude) / Math.PI * 180;
        return (float) deg;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Only the task is cancelled. The timer stays, so onResume can schedule a fresh task.
        if (mTimer != null && mTask != null) {
            mTask.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer also discards any scheduled task and ends its thread, so polling
        // stops for good.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStatus(LoginStatusEvent event) {
    }

    public void getAddress(LatLonPoint address) {
        // Looks for an address within 200 metres of the fix, with the point given in the map's own
        // coordinate system; the answer comes back through onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(address, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

        // Any failure or missing address leaves the previous address text as it was.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                currentPosition.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress() + "附近");

            }
        }
    }
}
