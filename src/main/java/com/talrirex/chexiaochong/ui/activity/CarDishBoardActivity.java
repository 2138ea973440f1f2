/*
 * Shows a live dashboard for the current vehicle. loadData sends two requests. The position
 * response turns the speed and rpm needles, starting from the angles kept in preSpeedRotation and
 * preRpmRotation; it also fills the numeric text views, restarts the six lamp views and passes the
 * coordinates to a reverse-geocode search, whose callback writes the address line. The
 * trouble-code response refills the TroubleAdapter list and shows the gu_zhang_ma label only when
 * codes exist. Both callbacks use the search object, needles and adapter that initViews sets up,
 * and onDestroy stops the lamp views.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.QueryVehiclePositionBean;
import com.talrirex.chexiaochong.data.bean.TroubleCodeBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.preference.UserPreference;
import com.talrirex.chexiaochong.ui.adapter.TroubleAdapter;
import com.talrirex.chexiaochong.util.ActivityUtils;
import com.talrirex.chexiaochong.util.StringUtils;
import com.talrirex.chexiaochong.view.LoopLinearView;
import com.talrirex.chexiaochong.view.ScrollRecyclerView;
import com.talrirex.chexiaochong.view.TextViewFontLcdEx;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is also the listener for its own reverse-geocode search, so address results come
 * back to onRegeocodeSearched on this instance.
 */
public class CarDishBoardActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.llv_stop)
    LoopLinearView llvStop;
    @BindView(R.id.llv_mil)
    LoopLinearView llvMil;
    @BindView(R.id.llv_glow)
    LoopLinearView llvGlow;
    @BindView(R.id.llv_oily_water_separation)
    LoopLinearView llvOilyWaterSeparation;
    @BindView(R.id.llv_scr)
    LoopLinearView llvScr;
    @BindView(R.id.llv_engine_failure)
    LoopLinearView llvEngineFailure;
    @BindView(R.id.mileage)
    TextView tvMileage;
    @BindView(R.id.tv_sampleTime)
    TextView tvSampleTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tve_speed)
    TextViewFontLcdEx tve_speed;
    @BindView(R.id.dazhen)
    ImageView dazhen;
    @BindView(R.id.xiaozhen)
    ImageView xiaozhen;
    @BindView(R.id.tve_rpm)
    TextViewFontLcdEx tve_rpm;
    @BindView(R.id.tv_oilTemperature)
    TextView tvOilTemperature;
    @BindView(R.id.tv_ignition)
    TextView tvIgnition;
    @BindView(R.id.tv_waterAlarm)
    TextView tvWaterAlarm;
    @BindView(R.id.tv_oilConsumption)
    TextView tvOilConsumption;
    @BindView(R.id.recyclerViewList)
    ScrollRecyclerView recyclerViewList;
    @BindView(R.id.zheng_che_li_cheng)
    TextView zhengCheLiCheng;
    @BindView(R.id.xiao_ji_li_cheng)
    TextView xiaoJiLiCheng;
    @BindView(R.id.zui_gao_su_du)
    TextView zuiGaoSuDu;
    @BindView(R.id.ping_jun_che_su)
    TextView pingJunCheSu;
    @BindView(R.id.ping_jun_you_hao)
    TextView pingJunYouHao;
    @BindView(R.id.shun_shi_you_hao)
    TextView shunShiYouHao;
    @BindView(R.id.hai_ba_gao_du)
    TextView haiBaGaoDu;
    @BindView(R.id.kong_qi_liu_liang)
    TextView kong_qi_liu_liang;
    @BindView(R.id.qian_lun_tai)
    TextView qianLunTai;
    @BindView(R.id.hou_lun_tai)
    TextView houLunTai;
    @BindView(R.id.qianluntaiyali)
    TextView qianluntaiyali;
    @BindView(R.id.houluntaiyali)
    TextView houluntaiyali;
    @BindView(R.id.gu_zhang_ma)
    TextView guzhangma;

    /**
     * Created in initViews; getAddress needs it, so it must exist before the first position
     * response is handled.
     */
    private GeocodeSearch geocoderSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_dashboard;
    }

    /**
     * Overridden with an empty body, so this screen does nothing in the status-bar step.
     */
    @Override
    protected void setStatusBar() {
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("车况详情");

        // Registers this activity to receive reverse-geocode results; getAddress issues the
        // queries later.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // The address line opens the explanation of the reported position.
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.openActivity(CarDishBoardActivity.this, DescDetailActivity.class);
            }
        });

        // A single-value ofFloat animates from the view's current rotation to the given angle, so
        // the speed needle rests at -120 degrees and the rpm needle at -63 until the first
        // response.
        Animator speedAnimator = ObjectAnimator.ofFloat(dazhen, "rotation", -120f);
        speedAnimator.start();  //表针初始位置

        Animator rpmAnimator = ObjectAnimator.ofFloat(xiaozhen, "rotation", -63f);
        rpmAnimator.start();  //表针初始位置

        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter contents
        // change.
        recyclerViewList.setHasFixedSize(true);
        recyclerViewList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewList.setLayoutManager(linearLayoutManager);

        mAdapter = new TroubleAdapter(this);
        // A fresh pool keeps this list's recycled item views apart from any other list's.
        recyclerViewList.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyclerViewList.setAdapter(mAdapter);

    }

    @Override
    public void loadData() {
        // The two requests are independent and each callback updates only its own views, so the
        // responses may arrive in either order.
        getTroubleList();
        getTroubleListInfo();
    }

    /**
     * Last needle angles in degrees, both starting at 0. Each new animation starts from these, and
     * they are then overwritten with the new targets, so a needle moves on from where it last
     * stopped.
     */
    private float preRpmRotation = 0;
    private float preSpeedRotation = 0f;

    /**
     * Requests the latest position sample for the stored vehicle id and plate, then maps it onto
     * the gauges, the text views and the address line.
     */
    private void getTroubleList() {
        UserPreference pref = MyApplication.getPref();
        String param = PackagePostData.queryVehiclePosition(pref.vehicleId, pref.lpno);

        addRequest(new NetBuilder.Builder<QueryVehiclePositionBean>().param(param).clazz(QueryVehiclePositionBean.class).callback(new NetUICallBack<QueryVehiclePositionBean>(this) {

            @Override
            public void uiSuccess(QueryVehiclePositionBean bean) {
                // Any exception here, such as a null detail or a value that does not parse as a
                // number, ends the update at that step. Views already set keep their new values,
                // the rest keep the old ones, and nothing is shown to the user.
                try {
                    QueryVehiclePositionBean.DetailBean detail = bean.detail;
                    String posSpeed = detail.posSpeed;
                    // The server sends the speed with a unit suffix, and parsing needs bare
                    // digits. A decimal value is shown cut to whole km/h.
                    posSpeed = posSpeed.replace("KM/H", "");
                    FormatSpeed((int) Float.parseFloat(posSpeed));

                    //车速表
                    float speedf = Float.parseFloat(posSpeed);
                    // For every reading the needle angle is (speed - 90) * 1.3 degrees: 0 km/h
                    // gives -117, 90 gives 0 and 120 gives 39.
                    float speedRotation = 0;
                    if (speedf > 120) {
                        speedRotation = (speedf - 90) * 1.3f;
                    } else if (speedf <= 120) {
                        speedRotation = (speedf - 90) * 1.3f;
                    } else if (speedf == 0) {
                        speedRotation = -120;
                    }

                    Animator speedAnimator = ObjectAnimator.ofFloat(dazhen, "rotation", preSpeedRotation, speedRotation);
                    speedAnimator.start();

                    String engineSpeed = detail.engineSpeed;
                    engineSpeed = engineSpeed.replace("RPM", "");

                    // Stored after the speed animation starts and before the rpm is parsed, so a
                    // bad rpm value still keeps the new speed angle.
                    preSpeedRotation = speedRotation;

                    //每分钟转速表
                    tve_rpm.setVisibility(View.VISIBLE);
                    // The digits are capped at 4000 but the needle is not: 5200 RPM shows "4000 "
                    // while the needle turns to (5200 - 2000) * 0.03 = 96 degrees.
                    tve_rpm.setText(Math.min((int) Float.parseFloat(engineSpeed), 4000) + " ");

                    float rpmf = Float.parseFloat(engineSpeed);
                    // For every reading the angle is (rpm - 2000) * 0.03 degrees: 0 RPM gives -60,
                    // 2000 gives 0 and 4000 gives 60.
                    float rpmRotation = 0;
                    if (rpmf > 4000) {
                        rpmRotation = (rpmf - 2000) * 0.03f;
                    } else if (rpmf <= 4000) {
                        rpmRotation = (rpmf - 2000) * 0.03f;
                    } else if (rpmf == 0) {
                        rpmRotation = -60;
                    }

                    Animator rpmAnimator = ObjectAnimator.ofFloat(xiaozhen, "rotation", preRpmRotation, rpmRotation);
                    rpmAnimator.start();
                    preRpmRotation = rpmRotation;

                    // Each text view shows one field of the sample after
                    // StringUtils.formateTriping; detail.ignitionAdvance is shown both in
                    // tvIgnition and in qianluntaiyali.
                    tvMileage.setText("" + StringUtils.formateTriping(detail.mileage));
                    tvSampleTime.setText(detail.sampleTime);
                    tvOilTemperature.setText("" + StringUtils.formateTriping(detail.batteryVoltage));
                    tvIgnition.setText("" + StringUtils.formateTriping(detail.ignitionAdvance));
                    tvWaterAlarm.setText("" + StringUtils.formateTriping(detail.coolantTemperature));
                    tvOilConsumption.setText(StringUtils.formateTriping(detail.restFuels));
                    // The six lamp views are started again on every position response, each with
                    // false and its own red icon; onDestroy stops them.
                    llvEngineFailure.startTimer(false, R.mipmap.ic_ebgine_red);
                    llvStop.startTimer(false, R.mipmap.ic_oil_red);
                    llvMil.startTimer(false, R.mipmap.ic_lamp_red);
                    llvGlow.startTimer(false, R.mipmap.ic_tire_red);
                    llvOilyWaterSeparation.startTimer(false, R.mipmap.ic_bao_red);
                    llvScr.startTimer(false, R.mipmap.ic_di_red);
                    zhengCheLiCheng.setText("" + StringUtils.formateTriping(detail.airManifoldPressure));
                    xiaoJiLiCheng.setText("" + StringUtils.formateTriping(detail.engineLoad));
                    zuiGaoSuDu.setText("" + StringUtils.formateTriping(detail.sumWorktime));
                    pingJunCheSu.setText("" + StringUtils.formateTriping(detail.fuelCorrectedValue));
                    pingJunYouHao.setText("" + StringUtils.formateTriping(detail.vehicleEnvironmentTemperature));
                    shunShiYouHao.setText(StringUtils.formateTriping("" + detail.airIntakeTemperature));
                    haiBaGaoDu.setText("" + StringUtils.formateTriping(detail.fuelPressure));
                    kong_qi_liu_liang.setText(StringUtils.formateTriping(detail.airFlow));
                    qianLunTai.setText("" + StringUtils.formateTriping(detail.throttleValue));
                    houLunTai.setText("" + StringUtils.formateTriping(detail.acceleratorValue));
                    qianluntaiyali.setText("" + StringUtils.formateTriping(detail.ignitionAdvance));
                    houluntaiyali.setText("" + StringUtils.formateTriping(detail.sumFuels));

                    // LatLonPoint takes latitude first. The address text is filled later by
                    // onRegeocodeSearched, not here.
                    double latitude = detail.latitude;
                    double longitude = detail.longitude;
                    LatLonPoint point = new LatLonPoint(latitude, longitude);
                    getAddress(point);
                } catch (Exception e) {

                }
            }
        }).build());
    }

    TroubleAdapter mAdapter;

    /**
     * Fetches the vehicle's current trouble codes and replaces the adapter's list with them.
     */
    private void getTroubleListInfo() {
        String param = PackagePostData.queryVehicleCurrentTroubleCode(MyApplication.getPref().vehicleId);
        addRequest(new NetBuilder.Builder<TroubleCodeBean>().param(param).clazz(TroubleCodeBean.class).callback(new NetUICallBack<TroubleCodeBean>(this) {

            @Override
            public void uiSuccess(TroubleCodeBean bean) {
                try {
                    TroubleCodeBean.DetailBean detail = bean.detail;
                    // The adapter gets a copy rather than the bean's list. A null dataList throws
                    // in addAll, and the catch then leaves the previous list and label unchanged.
                    List<TroubleCodeBean.DetailBean.DataList> dataList = new ArrayList<>();
                    dataList.addAll(detail.dataList);
                    mAdapter.setNewData(dataList);
                    mAdapter.notifyDataSetChanged();
                    // The gu_zhang_ma label is hidden when there are no codes and shown otherwise.
                    if (dataList.size() == 0) {
                        guzhangma.setVisibility(View.GONE);
                    } else {
                        guzhangma.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }
            }
        }.hide()).build());
    }

    public void upDate(String str) {
    }

    public void FormatSpeed(int sp) {
        tve_speed.setTextFormat000(sp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each lamp view is stopped through onDestory. The null checks skip fields that have
        // already been cleared, as CarDishBoardActivity_ViewBinding.unbind sets them to null.
        if (llvStop != null) {
            llvStop.onDestory();
        }
        if (llvMil != null) {
            llvMil.onDestory();
        }

        if (llvGlow != null) {
            llvGlow.onDestory();
        }
        if (llvOilyWaterSeparation != null) {
            llvOilyWaterSeparation.onDestory();
        }
        if (llvScr != null) {
            llvScr.onDestory();
        }
        if (llvEngineFailure != null) {
            llvEngineFailure.onDestory();
        }
    }

    /**
     * Queues an asynchronous reverse-geocode search; the outcome arrives in onRegeocodeSearched.
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);//latLonPoint参数表示一个Latlng，第二参数表示范围多少米，GeocodeSearch.AMAP表示是国测局坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * Only reverse lookups are issued here, so this forward-geocode callback does nothing.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // The text changes only for result code 1000 with a non-null formatted address, which gets
        // 附近 ("nearby") appended. Any other outcome leaves the previous address on screen.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = result.getRegeocodeAddress().getFormatAddress()
                        + "附近";
                tvAddress.setText(addressName);
            }
        }
    }
}
