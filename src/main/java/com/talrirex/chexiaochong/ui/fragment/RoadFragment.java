/*
 * Hosts a two-page tabbed pager, with TravelMapFragment first and OnWayFragment second, under a
 * toolbar holding a city label, an add button and a filter button. loadData_ creates both pages
 * and wires the pager to the tabs, while initViews builds the filter popup and the click handlers.
 * Picking a sort in the filter, or a city in the picker, calls queryListForSort on both pages, so
 * those paths rely on loadData_ having created them first. A picked city is kept in mCityCode for
 * later filter picks. When MyApplication.LAT is nonzero, the city is also geocoded so the map page
 * re-centres on it.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.ui.activity.CitiesActivity;
import com.talrirex.chexiaochong.ui.activity.LoginActivity;
import com.talrirex.chexiaochong.ui.activity.TweetPublishActivity;
import com.talrirex.chexiaochong.util.ActivityUtils;
import com.talrirex.chexiaochong.util.ToastUtils;
import com.talrirex.chexiaochong.view.FilterPopupWindow;
import com.talrirex.chexiaochong.view.InterceptorFrameLayout;
import com.talrirex.chexiaochong.view.LocationHelper;
import com.talrirex.chexiaochong.view.NoTouchViewPager;

import java.util.ArrayList;
import java.util.List;

public class RoadFragment extends BaseLazyLoadFragment {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.tv_city_name)
    TextView tvCityName;
    @BindView(R.id.toobarParent)
    InterceptorFrameLayout toobarParent;
    @BindView(R.id.view_pager)
    NoTouchViewPager viewPager;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.iv_add_place)
    ImageView ivAddPlace;
    @BindView(R.id.iv_travel)
    ImageView ivTravel;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    /**
     * Order sets tab order: the map page at index 0 and the on-way page at index 1. The adapter
     * reads titles from road_tab_title by the same index.
     */
    private List<Fragment> fragments;
    /**
     * Matched in onActivityResult so that only replies from the city picker launched here are
     * handled.
     */
    private int REQUEST_CITY_ROAD_CODE = 512;
    TravelMapFragment mTravelMapFragment ;
    OnWayFragment mOnWayFragment;
    /**
     * Null until initFilterPopupWindow runs from initViews; showPopupFilter checks for that.
     */
    public FilterPopupWindow mFilterPopupWindow;
    /**
     * The city picked in the city picker; null until one is picked.
     */
    private String mCityCode;

    @Override
    public void loadData_() {
        mTravelMapFragment = new TravelMapFragment();
        mOnWayFragment = OnWayFragment.newInstance();
        fragments = new ArrayList<>();
        fragments.add(mTravelMapFragment);
        fragments.add(mOnWayFragment);

        MainTabPagerAdapter adapter = new MainTabPagerAdapter(getChildFragmentManager(), fragments);
        // With two pages the limit is 2, so neither page is torn down when the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        // The tab labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_road;
    }

    @Override
    public void initViews() {
        initFilterPopupWindow();
        tvCityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(), CitiesActivity.class);
                mIntent.putExtra("isSaveCityName", false);
                // The picker's reply comes back through onActivityResult under request code 512.
                startActivityForResult(mIntent, REQUEST_CITY_ROAD_CODE);
            }
        });
        ivAddPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or null userId opens the login screen instead of the publish screen.
                if (TextUtils.isEmpty(MyApplication.getPref().userId)){
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                }else {
                    TweetPublishActivity.show(mContext);
                }
            }
        });

        ivTravel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupFilter();
            }
        });
    }

    /**
     * Shows the popup at the bottom, anchored on llFilter. It does nothing if initViews has not
     * yet built the popup.
     */
    public void showPopupFilter() {
        if (mFilterPopupWindow != null) {
            mFilterPopupWindow.setPopupGravity(Gravity.BOTTOM);
            mFilterPopupWindow.showPopupWindow(llFilter);
        }
    }

    public void initFilterPopupWindow() {
        mFilterPopupWindow = new FilterPopupWindow(mContext,
                new FilterPopupWindow.Callback() {
                    @Override
                    public void onSelect(FilterPopupWindow dialog, int position) {
                        dialog.dismiss();
                        // The list position is the sort type, so position 2 sends "2". Both tabs
                        // are re-queried with it, and the on-way tab also gets the picked city
                        // code, or the located one until a city is picked.
                        String sortType =String.valueOf(position);
                        mTravelMapFragment.queryListForSort(sortType);
                        mOnWayFragment.queryListForSort(sortType,TextUtils.isEmpty(mCityCode) ? LocationHelper.getCityCode() : mCityCode);
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onShow() {

                    }
                });

    }
    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {
        // Shows the located city name. mCityCode stays null here, so filter picks keep using
        // LocationHelper's city code until a city is picked.
        tvCityName.setText(LocationHelper.getCityName());
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker reply with result code 1999 is handled; any other result is ignored.
        if (requestCode == REQUEST_CITY_ROAD_CODE && resultCode == 1999) {
            final String cityName = data.getStringExtra("cityName");
            final String cityCode = data.getStringExtra("cityCode");
            // Kept so that later filter picks send this city's code to the on-way page.
            mCityCode = cityCode;
            tvCityName.setText(cityName);
            // With MyApplication.LAT equal to 0 the map is not moved, but both lists are still
            // re-queried below.
            if (MyApplication.LAT!=0){
                getLatlon(cityName);
            }
            // A city change resets both pages to sort type "0", whatever the filter last chose.
            // The on-way page gets the new city's code.
            mTravelMapFragment.queryListForSort("0");
            mOnWayFragment.queryListForSort("0",cityCode);
        }
    }

    /**
     * Looks the city name up asynchronously. The listener then moves the map page's camera to the
     * first match.
     */
    private void getLatlon(String cityName) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);

        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                // 解析result获取坐标信息

                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getGeocodeAddressList() != null
                            && result.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = result.getGeocodeAddressList().get(0);
                        double lat = address.getLatLonPoint().getLatitude();
                        double lon = address.getLatLonPoint().getLongitude();
                        String cityCode = address.getAdcode();
                        // Zoom 14 matches the map page's default. The camera listener there may
                        // then re-query if the centre moved over 700 m.
                        mTravelMapFragment.changeCamera_(lat, lon, 14f);
                    } else {
                        ToastUtils.showShortToast(mContext, "地址名出错");
                    }
                }
            }
        });

      // 前一个参数为地址名，后一个参数为查询城市范围：所选城市本身
      GeocodeQuery query = new GeocodeQuery(cityName.trim(), cityName.trim());
        geocoderSearch.getFromLocationNameAsyn(query);

    }

    /**
     * Serves the pages from the shared list and the titles from a string array. The array needs at
     * least as many entries as there are pages, or getPageTitle runs past its end.
     */
    private class MainTabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Read when the adapter is built, so the fragment must be attached to resources at that
         * point.
         */
        private String[] titles = getResources().getStringArray(R.array.road_tab_title);
        private List<Fragment> fragments;

        MainTabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
