/*
 * Runs the home screen: the city label, an ad banner with a one-time ad dialog, a list of
 * activities for the chosen city, shortcut tiles, and a map card for the user's car. A city comes
 * from the LocationUtil callbacks (onLocation or onFail) or from the city picker's result, and
 * each path queries activities and ads for that city code. On load, queryMyCars saves the first
 * car into the user preferences and starts a Timer that calls queryTrack every 30 seconds.
 * queryTrack either clears the card through the main-thread handler or fetches the car position,
 * then updates the card, moves the single marker and camera, and reverse-geocodes the address.
 * mPreference is the user state shared by every click handler; onResume and the refresh event read
 * it again, and the map view and location client follow the fragment lifecycle.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.bingoogolapple.bgabanner.BGABanner;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.data.bean.ADBean;
import com.talrirex.chexiaochong.data.bean.ActivitiesBean;
import com.talrirex.chexiaochong.data.bean.CityBean;
import com.talrirex.chexiaochong.data.bean.MyCarsBean;
import com.talrirex.chexiaochong.data.bean.PersonalInfoBean;
import com.talrirex.chexiaochong.data.bean.QueryVehiclePositionBean;
import com.talrirex.chexiaochong.data.bean.UserAuthCheckBean;
import com.talrirex.chexiaochong.event.PushIdEvent;
import com.talrirex.chexiaochong.event.RefreshVehicleDataEvent;
import com.talrirex.chexiaochong.image.GlideRoundTransform;
import com.talrirex.chexiaochong.maplib.LocationUtil;
import com.talrirex.chexiaochong.net.BaseBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.preference.UserPreference;
import com.talrirex.chexiaochong.ui.activity.BindCarActivity;
import com.talrirex.chexiaochong.ui.activity.BindCarDialogActivity;
import com.talrirex.chexiaochong.ui.activity.CitiesActivity;
import com.talrirex.chexiaochong.ui.activity.IDCardActivity;
import com.talrirex.chexiaochong.ui.activity.JsBridgeMethodWebViewActivity;
import com.talrirex.chexiaochong.ui.activity.LoginActivity;
import com.talrirex.chexiaochong.ui.activity.MainActivity;
import com.talrirex.chexiaochong.ui.activity.MyCarActivity;
import com.talrirex.chexiaochong.ui.activity.NewMemberActivity;
import com.talrirex.chexiaochong.ui.activity.OilCardActivity;
import com.talrirex.chexiaochong.ui.activity.VehicleInfoActivity;
import com.talrirex.chexiaochong.util.ActivityUtils;
import com.talrirex.chexiaochong.util.DialogHelper;
import com.talrirex.chexiaochong.util.StringUtils;
import com.talrirex.chexiaochong.util.ToastUtils;
import com.talrirex.chexiaochong.util.easypermissions.AppSettingsDialog;
import com.talrirex.chexiaochong.util.easypermissions.EasyPermissions;
import com.talrirex.chexiaochong.view.LocationHelper;
import com.talrirex.chexiaochong.view.ScrollRecyclerView;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for several libraries; the geocoder, map, banner and LocationUtil
 * callbacks below are registered in initViews, initMap, setAdImage and initLocation.
 */
public class HomeFragment extends BaseLazyLoadFragment implements GeocodeSearch.OnGeocodeSearchListener,
        BGABanner.Delegate<ImageView, String>,
        BGABanner.Adapter<ImageView, String>,
        LocationUtil.LocationListener, EasyPermissions.PermissionCallbacks,
        AMap.OnMapLoadedListener, AMap.OnMapClickListener,
        AMap.OnMyLocationChangeListener, AMapLocationListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_home_city_name)
    TextView tvHomeCityName;
    @BindView(R.id.message_read)
    ImageView messageRead;
    @BindView(R.id.iv_become_member)
    RelativeLayout memberLayout;
    @BindView(R.id.iv_feature_mall)
    RelativeLayout recommendLayout;
    @BindView(R.id.tv_more_activities)
    TextView tvMoreActivities;

    @BindView(R.id.banner_guide_content)
    BGABanner bannerGuideContent;
    @BindView(R.id.car_number)
    TextView carNumber;
    @BindView(R.id.car_status)
    TextView carStatus;
    @BindView(R.id.car_mileage)
    TextView carMileage;
    @BindView(R.id.car_time)
    TextView carTime;
    @BindView(R.id.car_detail_address)
    TextView carDetailAddress;
    @BindView(R.id.mapView)
    TextureMapView mapView;

    @BindView(R.id.tv_lpno)
    TextView tvLpno;
    @BindView(R.id.ll_points)
    LinearLayout llPoint;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.recyclerView)
    ScrollRecyclerView recyclerView;

    /**
     * Index into points of the dot currently drawn as selected; setCurDot keeps it in step with
     * the ViewPager page.
     */
    private int currentIndex;
    private ActivitiesHomeAdapter mActivitiesAdapter;
    private HomeModuleAdapter mAdapter;

    /**
     * Created in initViews; getAddress needs it, and its results arrive in onRegeocodeSearched.
     */
    private GeocodeSearch geocoderSearch;
    /**
     * Built in onCreate, started in onResume, stopped in onStop and destroyed in onDestroy, so it
     * exists before any of those calls.
     */
    private LocationUtil.Builder locBuilder;
    /**
     * Name of the city last returned by the city picker in onActivityResult.
     */
    private String cityName = "";
    /**
     * The member-centre, invite and rvsd URLs are read from the "init_phone" preferences in
     * loadData_ and stay empty before that.
     */
    private String memberCenterUrl = "";
    private String memberInviteUrl = "";
    private String mRvsdUrl="";
    /**
     * Request code for the city picker; onActivityResult matches on it.
     */
    private int REQUEST_CITY_CODE = 0x102;
    /**
     * Snapshot of the stored user, set in onResume or queryMyCars; the click and map handlers read
     * it without a null check, so they rely on one of those having run.
     */
    private UserPreference mPreference;
    /**
     * Ads from the last successful queryAd, in the same order as the banner's image URLs, so a
     * banner position indexes this list.
     */
    List<ADBean.DetailBean.ADInfo> mList;
    /**
     * Backing list of the activities adapter; queryActivityList refills it in place rather than
     * replacing it.
     */
    private List<ActivitiesBean.DetailBean.DataBean> mData = new ArrayList<>();

    /**
     * One ImageView per page-indicator dot, in the order they were added to llPoint.
     */
    private List<ImageView> points = new ArrayList<ImageView>();
    private int selectDrawable = R.drawable.ic_lead_point_sel;
    private int unSelectDrawable = R.drawable.ic_lead_point_nor;
    protected Location mLocation;
    protected AMap aMap;
    /**
     * mTimer runs the polling task mTask; both are null until loadData and startTask set them.
     */
    private Timer mTimer;
    private TimerTask mTask;
    /**
     * Poll period in milliseconds: 30 * 1000 = 30,000 ms, so the car position is fetched every 30
     * seconds.
     */
    public final int LOCATION_TIME = 30 * 1000;

    /**
     * Personal info from the last queryPersonalInfo success; null until the first success, which
     * the member click handles.
     */
    PersonalInfoBean.DetailBean detail;

    public HomeFragment() {
    }

    /**
     * The fragment must be built here, because the feature-mall click reads "mallUrl" from
     * getArguments and a bare constructor leaves no arguments.
     */
    public static HomeFragment newInstance(String mallUrl) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mallUrl", mallUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building the location client in onCreate means it already exists when onResume starts
        // it.
        initLocation();
    }

    public void initLocation() {
        locBuilder = new LocationUtil.Builder(getActivity()).setLocationListener(this).create();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // EventBus refuses a second registration of the same subscriber, so the check keeps a
        // re-run of this method from failing; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        if (mapView != null) {
            // The map view must receive onCreate before getMap; aMap is then used by initMap and
            // every later map call.
            mapView.onCreate(savedInstanceState);
            aMap = mapView.getMap();
        }

        // initMap dereferences aMap, so it depends on the map view having been bound above.
        initMap();
    }

    /**
     * Runs from the timer task every 30 s and from the refresh event. When the user is known and
     * has no deviceId, the card is reset; in every other case, including a null mPreference, the
     * car position is fetched.
     */
    public void queryTrack() {
        if (mPreference != null && TextUtils.isEmpty(mPreference.deviceId)) {
            // The reset goes through a message because this can run on the Timer's background
            // thread, and the handler updates the views on the main thread.
            handler.sendEmptyMessage(0);
        } else {
            getCarTrack();
        }
    }

    /**
     * Delivered on the main thread; after re-reading the user it resets the card or fetches the
     * position once, without waiting for the next poll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBindVehicle(RefreshVehicleDataEvent event) {
        // The car was bound or unbound elsewhere: the stored user is read afresh.
        mPreference = MyApplication.getPref();
        queryTrack();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushId(PushIdEvent event) {
        // The push client id is re-read on each event and is only sent when a user is signed in.
        SharedPreferences sp = mContext.getSharedPreferences("init_phone", Context.MODE_PRIVATE);
        String clientid = sp.getString("clientid", "");
        if (!TextUtils.isEmpty(MyApplication.getPref().userId)) {
            insertPushIdForApp(clientid);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        // Reverse-geocode results for getAddress are delivered to this fragment's
        // onRegeocodeSearched.
        geocoderSearch = new GeocodeSearch(getActivity());
        geocoderSearch.setOnGeocodeSearchListener(this);
        // A signed-out user goes to login; a signed-in user whose userType is not "1" gets a
        // toast; only type "1" opens the member screen.
        memberLayout.setOnClickListener(v -> {
            if (TextUtils.isEmpty(mPreference.userId)) {
                ActivityUtils.openActivity(getActivity(), LoginActivity.class);
            } else {
                if (!"1".equals(mPreference.userType)) {
                    ToastUtils.showLongToast(mContext, "会员仅对个人用户开放");
                } else {
                    ActivityUtils.openActivity(getActivity(), NewMemberActivity.class);
                }
            }
        });
        // Signed-in users get the share page in the web view, with extras_url_type set to 1.
        recommendLayout.setOnClickListener(v -> {
            if (TextUtils.isEmpty(mPreference.userId)) {
                ActivityUtils.openActivity(getActivity(), LoginActivity.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("extras_url", Constants.SHARE_URL);
                bundle.putInt("extras_url_type", 1);
                ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
            }

        });
    }

    @Override
    public void loadData() {
        // The timer thread is a daemon; it must exist before startTask schedules on it, and
        // onDestroy cancels it.
        mTimer = new Timer(true);

    }

    @Override
    public void loadData_() {
        super.loadData_();
        // The adapter is built over mData, so later clear/addAll calls on mData followed by
        // notifyDataSetChanged update the list.
        mActivitiesAdapter = new ActivitiesHomeAdapter(mData);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mActivitiesAdapter);
        // The tapped item's activityId is appended to ACTIVITYINFO_URL to open its detail page.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActivitiesBean.DetailBean.DataBean bean = (ActivitiesBean.DetailBean.DataBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("extras_url", Constants.ACTIVITYINFO_URL + bean.activityId);
                ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
            }
        });

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        mAdapter = new HomeModuleAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);

        // The dots are built before the page listener is added, so setCurDot always has views to
        // switch.
        initPoint();

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurDot(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The push client id and the three page URLs come from the same "init_phone" preference
        // file that pushId reads.
        SharedPreferences sp = mContext.getSharedPreferences("init_phone", Context.MODE_PRIVATE);
        String clientid = sp.getString("clientid", "");
        memberCenterUrl = sp.getString("memberCenterUrl", "");
        memberInviteUrl = sp.getString("memberInviteUrl", "");
        mRvsdUrl= sp.getString("rvsdUrl", "");
        // The push id is registered only for a signed-in user; pushId sends it again when a new id
        // event arrives.
        if (!TextUtils.isEmpty(MyApplication.getPref().userId)) {
            insertPushIdForApp(clientid);
        }
        // Switches the host to its second tab, which requires the host to be MainActivity.
        tvMoreActivities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).setSecondItem();
            }
        });
        // Starts the car flow: queryMyCars clears the card or loads the first car and begins
        // polling.
        queryMyCars();
    }

    /**
     * Adds two dots with a 10 px right margin, all unselected, then marks index 0 selected to
     * match the first page.
     */
    private void initPoint() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 10, 0);
        params.gravity = Gravity.CENTER_VERTICAL;
        for (int i = 0; i < 2; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(params);
            imageView.setImageResource(unSelectDrawable);
            llPoint.addView(imageView);

            points.add(imageView);
        }
        currentIndex = 0;
        points.get(currentIndex).setImageResource(selectDrawable);
    }

    /**
     * Ignores out-of-range or unchanged indices. Example: with two dots and currentIndex 0, index
     * 1 selects dot 1, clears dot 0 and stores 1; index 2 or 1 again returns at once.
     */
    private void setCurDot(int index) {
        if (index < 0 || index > points.size() - 1 || currentIndex == index) {
            return;
        }

        points.get(index).setImageResource(selectDrawable);
        points.get(currentIndex).setImageResource(unSelectDrawable);
        currentIndex = index;
    }

    /**
     * Handles taps on the views bound here; most targets first send signed-out users to login.
     */
    @OnClick({R.id.car_layout, R.id.header_input_searchLayout,
            R.id.tv_lpno, R.id.ll_lpno, R.id.iv_share_gift, R.id.iv_vehicle_oil,
            R.id.iv_limousine, R.id.ll_cityName, R.id.iv_become_member, R.id.iv_feature_mall,
            R.id.rl_message
    })
    public void onClickItem(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // The car card and both plate views share one path.
            case R.id.car_layout:
            case R.id.ll_lpno:
            case R.id.tv_lpno:
                if (TextUtils.isEmpty(mPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                } else {
                    // Type "1" users open the bind-car dialog when no device is stored and the
                    // vehicle info screen when one is.
                    if ("1".equals(mPreference.userType)) {
                        if (TextUtils.isEmpty(mPreference.deviceId)) {
                            bundle.putString("from", "home_fragment");
                            ActivityUtils.openActivity(getActivity(), BindCarDialogActivity.class, bundle);
                            mContext.overridePendingTransition(R.anim.j_anim_enter_bottom, R.anim.j_anim_exit_bottom);
                        } else {
                            ActivityUtils.openActivity(getActivity(), VehicleInfoActivity.class);
                        }
                    } else if ("2".equals(mPreference.userType)
                            || "3".equals(mPreference.userType)
                            || "4".equals(mPreference.userType)) {
                        // Types "2", "3" and "4" only get a toast when no device is bound; with a
                        // device, and for any other type, the tap does nothing.
                        if (TextUtils.isEmpty(mPreference.deviceId)) {
                            ToastUtils.showShortToast(mContext, "还没有绑定车辆，请联系管理员绑定车辆");
                        }
                    }
                }
                break;
            // Opens the city picker with isSaveCityName set; the chosen city comes back in
            // onActivityResult.
            case R.id.header_input_searchLayout:
            case R.id.ll_cityName:
                Intent intent = new Intent(getActivity(), CitiesActivity.class);
                intent.putExtra("isSaveCityName", true);
                startActivityForResult(intent, REQUEST_CITY_CODE);
                break;
            // Only type "1" users reach the member centre; the member level is added as a query
            // parameter.
            case R.id.iv_become_member:
                if (!"1".equals(mPreference.userType)) {
                    ToastUtils.showLongToast(mContext, "会员仅对个人用户开放");
                    return;
                }
                // The "0" to "3" rewrite changes the shared detail object itself, so later clicks
                // also see "3". For example, topMember "2" gives memberLevel=2, and "0" gives
                // memberLevel=3.
                if (detail != null && "0".equals(detail.topMember)) {
                    detail.topMember = "3";
                }
                // without personal info the default member level is used
                String memberLevel = detail == null ? "3" : detail.topMember;
                bundle.putString("extras_url", memberCenterUrl + "?memberLevel=" + memberLevel);
                ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
                break;
            // The URL is the "mallUrl" argument passed to newInstance.
            case R.id.iv_feature_mall:
                bundle.putString("extras_url", getArguments().getString("mallUrl"));
                ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
                break;
            // The page URL is mRvsdUrl with "?userid=" and the user's id appended.
            case R.id.iv_limousine:
                if (TextUtils.isEmpty(mPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                } else {
                    bundle.putString("extras_url", mRvsdUrl+"?userid="+mPreference.userId);
                    ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
                }
                break;
            case R.id.iv_share_gift:
                if (TextUtils.isEmpty(mPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                } else {
                    bundle.putString("extras_url", Constants.SHARE_URL);
                    bundle.putInt("extras_url_type", 1);
                    ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
                }
                break;
            case R.id.iv_vehicle_oil:
                //加油
                if (TextUtils.isEmpty(mPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                } else {
                    // Only type "1" users go on to the server-side identity check; other types get
                    // a toast.
                    if ("1".equals(mPreference.userType)) {
                        oilUserAuthCheck();
                    } else {
                        ToastUtils.showLongToast(mContext, "仅供普通身份用户使用");
                    }
                }
                break;
            // Signed-in users open the system message page.
            case R.id.rl_message:
                if (TextUtils.isEmpty(mPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                } else {
                    bundle.putString("extras_url", Constants.SYSMSG_URL);
                    ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the city picker with result code 1999, and in that case expects data to
        // carry cityName and cityCode.
        if (requestCode == REQUEST_CITY_CODE && resultCode == 1999) {
            cityName = data.getStringExtra("cityName");
            tvHomeCityName.setText(cityName);
            String cityCode = data.getStringExtra("cityCode");
            // The picked code becomes the global city code and drives both the activity and the ad
            // query.
            MyApplication.cityCode = cityCode;
            queryActivityList(cityCode);
            queryAd(cityCode);
        }

    }

    /**
     * Requests page 1 of the activities for the city, sending the current global longitude and
     * latitude.
     */
    private void queryActivityList(String cityCode) {
        String postData = PackagePostData.queryActivityList(1, cityCode, MyApplication.LNG, MyApplication.LAT, "", "2");
        addRequest(new NetBuilder.Builder<ActivitiesBean>()
                .param(postData)
                .clazz(ActivitiesBean.class)
                .callback(new NetUICallBack<ActivitiesBean>(getActivity()) {
                    @Override
                    public void uiSuccess(ActivitiesBean bean) {
                        // Clearing first makes a new city replace the old entries; an empty
                        // homeList leaves the list empty.
                        mData.clear();
                        if (bean.detail.homeList.size() > 0) {
                            mData.addAll(bean.detail.homeList);
                        }
                        mActivitiesAdapter.notifyDataSetChanged();
                    }
                })
                .build());
    }

    private boolean mAdShown;

    /**
     * Loads the banner ads for a city code; the success callback also decides whether the ad
     * dialog appears.
     */
    private void queryAd(String cityCode) {
        String postData = PackagePostData.queryAdList(cityCode);
        addRequest(new NetBuilder.Builder<ADBean>()
                .param(postData)
                .clazz(ADBean.class)
                .callback(new NetUICallBack<ADBean>(getActivity()) {
                    @Override
                    public void uiSuccess(ADBean bean) {
                        // The image URLs are built in mList order, which onBannerItemClick relies
                        // on to map a position back to its ad.
                        mList = bean.detail.dataList;
                        List<String> imageUrls = new ArrayList<>();
                        if (mList != null) {
                            for (ADBean.DetailBean.ADInfo info : mList) {
                                imageUrls.add(info.imageUrl);
                            }
                            // A null dataList leaves the banner unchanged.
                            setAdImage(imageUrls);
                            // The ad dialog comes up once, with the first ads.
                            if (!mAdShown && !mList.isEmpty()) {
                                mAdShown = true;
                                popup();
                            }
                        }
                    }
                })
                .build());
    }

    /**
     * Registers the push client id for the current user on the "android" platform; the response is
     * ignored.
     */
    private void insertPushIdForApp(String clientId) {
        String postData = PackagePostData.insertPushIdForApp(clientId, MyApplication.getPref().userId, "android");
        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(postData)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(getActivity()) {
                    @Override
                    public void uiSuccess(BaseBean bean) {

                    }
                }.hide()
                ).build());
    }

    /**
     * The banner draws items through fillBannerItem and reports taps to onBannerItemClick; the
     * null second argument passes no tips.
     */
    private void setAdImage(List<String> list) {
        bannerGuideContent.setAdapter(this);
        bannerGuideContent.setData(list, null);
        bannerGuideContent.setDelegate(this);
    }

    /**
     * Chooses between three cases. When LocationHelper already has a city code, the globals take
     * the fix's values while the label shows the helper's city. When the fix has no city, a fixed
     * fallback is used. Otherwise the fix's city is used.
     */
    @Override
    public void onLocation(AMapLocation loc, String cityName) {

        CityBean.CityDetail info = null;
        if (!TextUtils.isEmpty(LocationHelper.getCityCode())) {
            MyApplication.cityCode = loc.getCityCode();//区号
            MyApplication.cityName = loc.getCity();//城市名称
            MyApplication.LAT = loc.getLatitude();
            MyApplication.LNG = loc.getLongitude();
            info = new CityBean.CityDetail(LocationHelper.getCityName(), LocationHelper.getCityCode(), loc.getLongitude(), loc.getLatitude());
            tvHomeCityName.setText(LocationHelper.getCityName());

        } else if (TextUtils.isEmpty(loc.getCity())) {
            // In the fallback the city code is "0531" with zero coordinates in the stored city,
            // and the global latitude and longitude keep their old values.
            MyApplication.cityCode = "0531";//区号
            MyApplication.cityName = "";//城市名称
            info = new CityBean.CityDetail("济南市", "0531", 0, 0);
            tvHomeCityName.setText("济南市");
        } else {
            // The display name is the cityName argument from LocationUtil, not loc.getCity().
            MyApplication.cityCode = loc.getCityCode();//区号
            MyApplication.cityName = cityName;//城市名称
            MyApplication.LAT = loc.getLatitude();
            MyApplication.LNG = loc.getLongitude();
            info = new CityBean.CityDetail(cityName, loc.getCityCode(), loc.getLongitude(), loc.getLatitude());

            tvHomeCityName.setText(cityName);
        }
        // The new city is stored before both queries, which then use the code LocationHelper
        // reports.
        LocationHelper.setLocation(info);
        queryActivityList(LocationHelper.getCityCode());

        queryAd(LocationHelper.getCityCode());
    }

    @Override
    public void onFail() {
        MyApplication.cityName = "";
        tvHomeCityName.setText("济南市");
        MyApplication.cityCode = "0531";
        queryActivityList("0531");

        queryAd("0531");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view needs every resume forwarded to it, paired with onPause.
        mapView.onResume();
        // Location updates restart on every resume and are stopped in onStop.
        locBuilder.startLoc();
        // The user is read again on each resume, so binding or login changes made on other screens
        // show on the card.
        mPreference = MyApplication.getPref();
        // With no device the card invites binding; otherwise it shows the stored plate number.
        if (TextUtils.isEmpty(mPreference.deviceId)) {
            carNumber.setText("绑定设备");
        } else {
            carNumber.setText(mPreference.lpno);
        }
        // Refreshes detail for signed-in users, which the member-centre click reads.
        if (!TextUtils.isEmpty(mPreference.userId)) {
            queryPersonalInfo();
        }
        // The poll that onPause cancelled starts again.
        if (mTimer != null && mTask != null) {
            startTask();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Cancels the current poll but keeps the timer; onResume starts a poll again once
        // queryMyCars has started one.
        if (mTimer != null) {
            if (mTask != null) {
                mTask.cancel();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view keeps its own state in the same bundle.
        mapView.onSaveInstanceState(outState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        locBuilder.stopLoc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded registration in onActivityCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        locBuilder.destroy();
        // A cancelled Timer cannot schedule again, so startTask must not run after this.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        // Rounds the banner corners with radius 10 after a centre crop, and shows the placeholder
        // while loading.
        itemView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(getActivity())
                .load(model)
                .placeholder(R.mipmap.ic_default_image_default)
                .transform(new CenterCrop(getActivity()), new GlideRoundTransform(getActivity(), 10))
                .into(itemView);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
        // Position matches mList because setAdImage received the URLs in mList order.
        ADBean.DetailBean.ADInfo info = mList.get(position);
        // Ads without a content URL are not clickable.
        if (TextUtils.isEmpty(info.contentUrl)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("extras_url", info.contentUrl);
        ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
    }

    /**
     * The vehicleId and plate are read from a fresh preference object, not from mPreference.
     */
    private void getCarTrack() {
        UserPreference mPre = MyApplication.getPref();
        String postData = PackagePostData.queryVehiclePosition(mPre.vehicleId, mPre.lpno);
        addRequest(new NetBuilder.Builder<QueryVehiclePositionBean>()
                .param(postData)
                .clazz(QueryVehiclePositionBean.class)
                .callback(new NetUICallBack<QueryVehiclePositionBean>(
                        getActivity()) {
                    @Override
                    public void uiSuccess(QueryVehiclePositionBean bean) {
                        // The response can arrive after the host is closed, so the UI update is
                        // skipped then.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // Any missing field throws and skips the rest of this block, leaving the
                        // card partly updated.
                        try {
                            double lat = bean.detail.latitude;
                            double lon = bean.detail.longitude;
                            tvLpno.setText(mPreference.lpno);
                            String status = StringUtils.formateTriping(bean.detail.posSpeed);
                            String mileage = StringUtils.formateTriping(bean.detail.mileage);
                            String time = StringUtils.formateTriping(bean.detail.gpsTime);
                            carNumber.setText(bean.detail.lpno + "");
                            // When formateTriping turns the speed into "--", the car is shown as
                            // stopped at 0 km/h; otherwise the formatted speed follows the moving
                            // label.
                            carStatus.setText(status.equals("--") ? "静止 0km/h" : "运动 " + status);
                            carMileage.setText(mileage);
                            carTime.setText(time);

                            LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
                            // The address is resolved asynchronously and written by
                            // onRegeocodeSearched.
                            getAddress(latLonPoint);

                            LatLng latLng = new LatLng(lat, lon);
                            // addMarker removes the previous marker, so repeated polls leave one
                            // car marker.
                            addMarker(latLng, "", R.mipmap.ic_home_car_car);
                            // The camera jumps without animation to the car at zoom 14.
                            changeCamera(lat, lon, defaultMapZoom);

                        } catch (Exception e) {

                        }
                        try {
                            QueryVehiclePositionBean.DetailBean detail = bean.detail;
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void uiError(QueryVehiclePositionBean bean) {
                        // A server error clears the stored vehicle, the card falls back to the
                        // add-car label, and markers are removed.
                        UserPreference.clearMyVehiclePre(mContext);
                        carNumber.setText("添加车辆");
                        for (Marker marker : aMap.getMapScreenMarkers()) {
                            marker.remove();
                        }

                    }

                    @Override
                    public void uiFauile(String msg) {
                        super.uiFauile(msg);
                    }
                }.hide()).build());

    }

    /**
     * Checks whether the user has verified identity before opening the oil card screen.
     */
    private void oilUserAuthCheck() {
        String postData = PackagePostData.oilUserAuthCheck(MyApplication.getPref().userId);
        addRequest(new NetBuilder.Builder<UserAuthCheckBean>()
                .param(postData)
                .clazz(UserAuthCheckBean.class)
                .callback(new NetUICallBack<UserAuthCheckBean>(mContext
                ) {
                    @Override
                    public void uiSuccess(UserAuthCheckBean bean) {
                        ActivityUtils.openActivity(getActivity(), OilCardActivity.class);
                    }

                    @Override
                    public void uiError(UserAuthCheckBean bean) {
                        // Without verification a dialog offers the ID card screen, opened with
                        // isOpenDriversLicense false.
                        DialogHelper.showDialog(mContext, "您还没有认证身份信息,请先认证身份信息",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("tip", "没有身份证信息");
                                        bundle.putBoolean("isOpenDriversLicense", false);
                                        ActivityUtils.openActivity(mContext, IDCardActivity.class, bundle);
                                    }
                                }, "确定", "取消")
                                .show();
                    }
                })
                .build());
    }

    /**
     * Stores the personal info in detail only; nothing on screen changes.
     */
    private void queryPersonalInfo() {
        String postData = PackagePostData.queryPersonalInfo();
        addRequest(new NetBuilder.Builder<PersonalInfoBean>()
                .param(postData)
                .clazz(PersonalInfoBean.class)
                .callback(new NetUICallBack<PersonalInfoBean>(
                        getActivity()) {

                    @Override
                    public void uiSuccess(PersonalInfoBean bean) {
                        detail = bean.detail;
                    }

                }.hide()).build());

    }

    /**
     * Shows the ad layout as a full-screen dialog; bindView leaves the layout as inflated.
     */
    private void popup() {
        new TDialog.Builder(getChildFragmentManager())
                .setLayoutRes(R.layout.dialog_home_ad)
                .setScreenHeightAspect(mContext, 1.0f)
                .setScreenWidthAspect(mContext, 1.0f)
                .setDialogAnimationRes(R.style.home_dialog_ad)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                    }
                })
                .addOnClickListener(R.id.btn_close)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        tDialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the fragment; message 0 resets the card label and removes the markers.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                carNumber.setText("绑定设备");
                if (aMap != null) {
                    for (Marker marker : aMap.getMapScreenMarkers()) {
                        marker.remove();
                    }
                }
            }
        }
    };

    /**
     * Without a vehicleId the card and map are cleared at once and no request is made; otherwise
     * the car list decides between polling and a bind prompt.
     */
    public void queryMyCars() {
        if (mPreference == null) {
            mPreference = MyApplication.getPref();
        }
        if (TextUtils.isEmpty(mPreference.vehicleId)) {
            carStatus.setText("");
            carMileage.setText("");
            carNumber.setText("添加车辆");
            carTime.setText("");
            carDetailAddress.setText("");
            if (aMap != null) {
                if (aMap.getMapScreenMarkers().size() > 0) {
                    aMap.getMapScreenMarkers().clear();
                }
                // aMap.clear removes every overlay, including the car marker.
                aMap.clear();
                // Recentres on the user's own fix at the current zoom; nothing moves without a
                // fix.
                changeMyCamera(aMap.getCameraPosition().zoom);
            }

            return;
        }
        String postData = PackagePostData.queryMyCars();
        addRequest(new NetBuilder.Builder<MyCarsBean>()
                .param(postData)
                .clazz(MyCarsBean.class)
                .callback(new NetUICallBack<MyCarsBean>(getActivity()) {


                    @Override
                    public void uiSuccess(MyCarsBean bean) {

                        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                            return;
                        }
                        List<MyCarsBean.DetailBean.DataList> dataList = bean.detail.dataList;
                        if (dataList != null && dataList.size() > 0) {
                            // Only the first car in the list is used.
                            MyCarsBean.DetailBean.DataList data = dataList.get(0);
                            SharedPreferences sp = UserPreference.getSharedPreferences(getActivity());
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("lpno", data.lpno);
                            editor.putString("deviceId", data.deviceId);
                            editor.putString("vehicleId", data.vehicleId);
                            // commit writes synchronously, so the plate and ids are stored before
                            // startTask's immediate first poll reads them.
                            editor.commit();
                            startTask();
                        } else {
                            // An empty car list shows a dialog whose button opens the bind-car
                            // screen.
                            DialogHelper.showDialog(getActivity(), "您还没有绑定车辆,请先绑定车辆",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("from", "home_fragment");
                                            ActivityUtils.openActivity(getActivity(), BindCarActivity.class, bundle);
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();

                        }


                    }

                    @Override
                    public void uiError(MyCarsBean bean) {
                        super.uiError(bean);
                        // On a server error the card and map are cleared the same way as when no
                        // vehicleId is stored.
                        changeMyCamera(aMap.getCameraPosition().zoom);
                        carStatus.setText("");
                        carMileage.setText("");
                        carNumber.setText("添加车辆");
                        carTime.setText("");
                        carDetailAddress.setText("");
                        if (aMap != null) {
                            if (aMap.getMapScreenMarkers().size() > 0) {
                                aMap.getMapScreenMarkers().clear();
                            }
                            aMap.clear();
                            changeMyCamera(aMap.getCameraPosition().zoom);
                        }
                    }

                    @Override
                    public void uiFauile(String msg) {
                        super.uiFauile(msg);

                    }
                }.hide()).build());

    }

    /**
     * Same request as queryMyCars, but a success only refreshes the stored car, starts no polling
     * and shows no bind dialog.
     */
    public void queryMyCarsInfo() {
        if (mPreference == null) {
            mPreference = MyApplication.getPref();
        }
        if (TextUtils.isEmpty(mPreference.vehicleId)) {
            carStatus.setText("");
            carMileage.setText("");
            carNumber.setText("添加车辆");
            carTime.setText("");
            carDetailAddress.setText("");
            if (aMap != null) {
                if (aMap.getMapScreenMarkers().size() > 0) {
                    aMap.getMapScreenMarkers().clear();
                }
                aMap.clear();
                changeMyCamera(aMap.getCameraPosition().zoom);
            }

            return;
        }
        String postData = PackagePostData.queryMyCars();
        addRequest(new NetBuilder.Builder<MyCarsBean>()
                .param(postData)
                .clazz(MyCarsBean.class)
                .callback(new NetUICallBack<MyCarsBean>(getActivity()) {


                    @Override
                    public void uiSuccess(MyCarsBean bean) {

                        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                            return;
                        }
                        List<MyCarsBean.DetailBean.DataList> dataList = bean.detail.dataList;
                        if (dataList != null && dataList.size() > 0) {
                            MyCarsBean.DetailBean.DataList data = dataList.get(0);
                            SharedPreferences sp = UserPreference.getSharedPreferences(getActivity());
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("lpno", data.lpno);
                            editor.putString("deviceId", data.deviceId);
                            editor.putString("vehicleId", data.vehicleId);
                            editor.commit();
                        } else {
                            // An empty list clears the card text but leaves the map as it is.
                            carStatus.setText("");
                            carMileage.setText("");
                            carNumber.setText("添加车辆");
                            carTime.setText("");
                            carDetailAddress.setText("");

                        }


                    }

                    @Override
                    public void uiError(MyCarsBean bean) {
                        super.uiError(bean);
                        changeMyCamera(aMap.getCameraPosition().zoom);
                        carStatus.setText("");
                        carMileage.setText("");
                        carNumber.setText("添加车辆");
                        carTime.setText("");
                        carDetailAddress.setText("");
                        if (aMap != null) {
                            aMap.clear();
                            changeMyCamera(aMap.getCameraPosition().zoom);
                        }
                    }

                    @Override
                    public void uiFauile(String msg) {
                        super.uiFauile(msg);

                    }
                }.hide()).build());

    }

    /**
     * Replaces any running poll with a new one. It needs mTimer from loadData and is called from
     * queryMyCars and onResume.
     */
    private void startTask() {

        if (mTimer != null) {
            if (mTask != null) {
                mTask.cancel();
            }
        }
        // A new task is built each time because a cancelled TimerTask cannot be scheduled again.
        mTask = new TimerTask() {
            @Override
            public void run() {
                queryTrack();
            }
        };
        if (mTask != null) {
            // Delay 0 makes the first poll run immediately, then every LOCATION_TIME ms on the
            // timer thread.
            mTimer.schedule(mTask, 0, LOCATION_TIME);
        }
    }

    /**
     * Treats a null fix or a zero latitude or longitude as no fix and leaves the camera unchanged.
     */
    protected void changeMyCamera(float mapZoom) {
        if (mLocation != null && mLocation.getLatitude() != 0 && mLocation.getLongitude() != 0) {
            changeCamera(createCameraUpdate(mLocation.getLatitude(), mLocation.getLongitude(), mapZoom), null, false);
        }
    }

    /**
     * Holds one page, built once in the constructor; getItem returns the stored instance.
     */
    class HomeModuleAdapter extends FragmentPagerAdapter {
        private Fragment[] datas = new Fragment[1];

        public HomeModuleAdapter(FragmentManager fm) {
            super(fm);
            datas[0] = HomeModuleFragment.newInstance(0);
        }

        @Override
        public Fragment getItem(int i) {
            return datas[i];
        }

        @Override
        public int getCount() {
            return datas.length;
        }
    }

    /**
     * Binds each activity row: title, time, price and attention, then the rounded image.
     */
    public class ActivitiesHomeAdapter extends BaseQuickAdapter<ActivitiesBean.DetailBean.DataBean, BaseViewHolder> {

        public ActivitiesHomeAdapter(@Nullable List<ActivitiesBean.DetailBean.DataBean> data) {
            super(R.layout.item_home_activities, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ActivitiesBean.DetailBean.DataBean item) {
            helper.setText(R.id.tv_title, item.title);
            helper.setText(R.id.tv_time, "活动时间:" + item.activityTime);
            helper.setText(R.id.tv_price, "¥" + item.costPerOne);
            // An empty or null attention is shown as 0.
            helper.setText(R.id.tv_attention, "关注度:" + (StringUtils.isEmptyOrNull(item.attention) ? "0" : item.attention));

            ImageView imageView = helper.getView(R.id.image_view);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The row image uses a smaller corner radius, 4, than the banner's 10.
            Glide.with(getActivity())
                    .load(item.imageUrl)
                    .placeholder(R.mipmap.ic_default_image_default)
                    .transform(new CenterCrop(getActivity()), new GlideRoundTransform(getActivity(),
                            4))
                    .into(imageView);
        }
    }

    /**
     * Turns off zoom buttons and rotation and registers this fragment for map load, click and
     * my-location events; it needs aMap from onActivityCreated.
     */
    public void initMap() {
        aMap.getUiSettings().setZoomControlsEnabled(false);// 设置放大缩小按钮是否显示
        aMap.getUiSettings().setRotateGesturesEnabled(false);// 设置地图是否可以旋转
        aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
        aMap.setOnMapClickListener(this);
        aMap.setOnMyLocationChangeListener(this);// 设置定位监听
    }

    /**
     * Interval of the my-location updates in milliseconds: 30 seconds.
     */
    private static final int Task_Time = 30 * 1000;

    /**
     * 设置定位
     */
    protected void initMyLocation() {
        // Reached from onPermissionsGranted, so the location dot and its updates start only after
        // the permission is granted.
        MyLocationStyle myLocationStyle =
                new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(Task_Time);
        myLocationStyle.myLocationType(0);
        if (aMap != null) {
            aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
            // Enabling my-location is what makes onMyLocationChange fire.
            aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        }
    }

    /**
     * 定位结果回调
     *
     * @param location
     */
    @Override
    public void onMyLocationChange(Location location) {
        // Stores the fix for changeMyCamera and updates the global coordinates that
        // queryActivityList sends.
        mLocation = location;
        MyApplication.LAT = mLocation.getLatitude();
        MyApplication.LNG = mLocation.getLongitude();


    }

    /**
     * Builds a flat (tilt 0) camera position centred on the point at the given zoom.
     */
    public CameraUpdate createCameraUpdate(double lat, double lon, float mapZoom) {
        return CameraUpdateFactory
                .newCameraPosition(new CameraPosition.Builder().target(new LatLng(lat, lon))
                        .zoom(mapZoom).tilt(0).build());
    }

    protected void changeCamera(double lat, double lon, float mapZoom) {
        changeCamera(createCameraUpdate(lat, lon, mapZoom), null, false);
    }

    /**
     * Zoom used when centring on the car.
     */
    public static int defaultMapZoom = 14;

    public void changeCamera(CameraUpdate update,
                             AMap.CancelableCallback callback, boolean animated) {
        if (animated) {
            // Animated moves take 1500 ms and report to the callback; otherwise the camera jumps.
            aMap.animateCamera(update, 1500, callback);
        } else {
            aMap.moveCamera(update);
        }
    }

    protected Marker addMarker(LatLng latLng, String title, int resId) {

        // The map hands out a copy of its markers: each is removed from the map itself.
        for (Marker marker : aMap.getMapScreenMarkers()) {
            marker.remove();
        }
        // The marker uses the given drawable resource as its icon.
        MarkerOptions options = new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(resId));
        return aMap.addMarker(options);

    }

    /**
     * Signed-out users go to login. Types "1" and "3" open binding without a device and the car
     * screen with one; other types get a toast.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (TextUtils.isEmpty(mPreference.userId)) {
            ActivityUtils.openActivity(getActivity(), LoginActivity.class);
        } else {
            if ("1".equals(mPreference.userType)
                    || "3".equals(mPreference.userType)) {
                if (TextUtils.isEmpty(mPreference.deviceId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "home_fragment");
                    ActivityUtils.openActivity(getActivity(), BindCarActivity.class, bundle);
                } else {
                    ActivityUtils.openActivity(getActivity(), MyCarActivity.class);
                }
            } else {
                ToastUtils.showShortToast(mContext, "还没有绑定车辆，请联系管理员绑定车辆");
            }
        }
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }


    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Only a successful lookup with a formatted address changes the label; otherwise the
        // previous address stays.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                // The address is shown with a "nearby" suffix.
                carDetailAddress.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress() + "附近");
            }
        }
    }

    /**
     * Looks up the address within 200 metres of the point; the result comes back through
     * onRegeocodeSearched.
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                GeocodeSearch.AMAP);// 第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // A grant starts the my-location layer.
        initMyLocation();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // The settings dialog appears only when a permission is permanently denied; a plain denial
        // does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(getActivity(), permissionRationale()).build().show();
        }
    }

    /**
     * Rationale text shown in the app-settings dialog about reading location.
     */
    private String permissionRationale() {
        return "应用需要读取位置信息权限";
    }
}
