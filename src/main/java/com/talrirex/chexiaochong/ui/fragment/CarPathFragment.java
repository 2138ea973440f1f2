/*
 * Draws a vehicle's driving track for one day on a map, together with its total distance and fuel.
 * When the map is loaded, rcLocation from the base class is called, and onAfterLocation then
 * queries today's track. The date arrows shift the day shown in mDate by one and query again.
 * queryVehicleTrack clears the shared MarkLayer and the totals, posts the vehicle id with that
 * day's time range, and turns the JSON answer into path points that are drawn. If there are no
 * points, the camera moves to a known location instead. The text of mDate is the current-day state
 * for both the arrows and the stale-answer check.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.maplib.BaseAmapFragment_;
import com.talrirex.chexiaochong.maplib.data.MarkLayer;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.preference.UserPreference;
import com.talrirex.chexiaochong.ui.activity.CarPathActivity;
import com.talrirex.chexiaochong.util.TimeUtils;
import com.talrirex.chexiaochong.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarPathFragment extends BaseAmapFragment_ {
    /**
     * Holds the day shown. onViewClicked parses it with formaterDate, so it must keep the
     * yyyy-MM-dd form.
     */
    TextView mDate;
    private SimpleDateFormat formaterDate;

    TextView tv_total_distance;
    TextView tv_oil_consumption;

    /**
     * A single layer is reused for every day; each query clears its path and markers before new
     * points are added.
     */
    MarkLayer markLayer = new MarkLayer();

    public static CarPathFragment getInstance() {
        return new CarPathFragment();
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initViews() {
        formaterDate = new SimpleDateFormat("yyyy-MM-dd");
        mDate.setText(TimeUtils.getTodayDate());


        ((CarPathActivity) getActivity()).appBar.setNavigationTitle("车辆轨迹");

    }

    @Override
    public void onMapLoaded() {
        super.onMapLoaded();
        rcLocation();
    }

    @Override
    protected void onAfterLocation() {
        super.onAfterLocation();
        queryVehicleTrack(TimeUtils.getTodayDate());
    }


    /**
     * For a day D the range sent is D 00:00 to D 23:59, for the vehicle id kept in UserPreference.
     */
    private void queryVehicleTrack(String date) {
        // The old path, markers and totals are cleared before the request, so an empty or failed
        // response leaves an empty map rather than the previous day.
        if (markLayer != null) markLayer.clearPath();
        clearMarkLayer(markLayer);
        tv_total_distance.setText("--");
        tv_oil_consumption.setText("--");
        UserPreference pref = MyApplication.getPref();
        String startTime = date + " 00:00";
        String endTime = date + " 23:59";
        String sendData = PackagePostData.queryVehicleTrack(pref.vehicleId, startTime, endTime);
        addRequest(new NetBuilder.Builder<>().param(sendData).clazz(String.class).callback(new NetUICallBack<String>(getActivity()) {
            @Override
            public void uiSuccess(String response) {
                // The response may arrive after the fragment has left its activity, when its views
                // can no longer be updated, or after another day was chosen, whose answer alone
                // is drawn.
                if(getActivity() == null || getActivity().isFinishing() || !isAdded()) return;
                if (!date.equals(mDate.getText().toString())) return;
                try {
                    // Any missing key or bad type throws and is caught below, leaving the cleared
                    // map. If the throw comes before the totals are set, the totals stay "--".
                    JSONObject object = new JSONObject(response);
                    JSONObject detailObj = object.getJSONObject("detail");

                    String totalDistance = detailObj.getString("trackMile");
                    String consumption = detailObj.getString("trackFuel");

                    tv_total_distance.setText(totalDistance);
                    tv_oil_consumption.setText(consumption);

                    if (detailObj != null) {
                        JSONArray pointData = detailObj.getJSONArray("pointdata");
                        if (pointData != null && pointData.length() > 0) {
                            for (int i = 0; i < pointData.length(); i++) {
                                // each point: [lon, lat, speed, time, dir]
                                JSONArray detail = pointData.getJSONArray(i);
                                double lon = detail.getDouble(0);
                                double lat = detail.getDouble(1);
                                double speed = detail.getDouble(2);
                                String time = detail.getString(3);
                                int dir = detail.getInt(4);
                                // Each array has longitude first, but PathPoint takes latitude
                                // first, so the order is swapped here on purpose.
                                MarkLayer.PathPoint pathPoint = new MarkLayer.PathPoint(lat, lon, speed);
                                pathPoint.setDir(dir);
                                markLayer.addPath(pathPoint);
                            }
                            // The layer's start and end times are the requested range, not the
                            // times of the first and last points.
                            markLayer.setStartTime(startTime);
                            markLayer.setEndTime(endTime);
                            // Both calls take the filled layer, so they run only after every point
                            // has been added.
                            adjustMapBy(markLayer);
                            printPath(markLayer);
                        } else {
                            // With no points the camera goes to the last fix, or else to the
                            // app-wide coordinates when both are non-zero. Zero counts as unknown,
                            // and with neither source the camera is not moved.
                            if (mLocation != null) {
                                changeCamera(mLocation.getLatitude(), mLocation.getLongitude(), defaultMapZoom);
                            } else if (MyApplication.LAT != 0 && MyApplication.LNG != 0) {
                                changeCamera(MyApplication.LAT, MyApplication.LNG, defaultMapZoom);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).build());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_path;
    }

    @Override
    protected int getMapFragmentId() {
        return R.id.mapFragment;
    }

    /**
     * The shown day is parsed and moved by one. If parsing fails, the calendar keeps the current
     * time and the shift starts from now. A click on the date text itself matches no case and does
     * nothing.
     */
    public void onViewClicked(View view) {
        String date = mDate.getText().toString();
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(formaterDate.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        switch (view.getId()) {
            case R.id.img_date_left:
                calendar.add(Calendar.DATE, -1);
                String previousDay = formaterDate.format(calendar.getTime());
                mDate.setText(previousDay);
                queryVehicleTrack(previousDay);
                break;
            case R.id.img_date_right:
                calendar.add(Calendar.DATE, 1);
                // Only the forward arrow needs this check. A day after today shows a toast and
                // leaves both the text and the map unchanged.
                if (calendar.getTime().getTime() > TimeUtils.getNewTodayDate().getTime()) {
                    ToastUtils.showLongToast(getActivity(), "选择时间不能大于今天");
                    return;
                }
                String nextDay = formaterDate.format(calendar.getTime());
                mDate.setText(nextDay);
                queryVehicleTrack(nextDay);
                break;
        }
    }
}
