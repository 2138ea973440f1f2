/*
 * Connects a HomeFragment instance to the views of its inflated layout and sends their clicks to
 * it. The constructor looks up each required view by id, casts it to the field's type and assigns
 * it to the fragment. For clickable views it installs a debouncing listener that forwards to
 * onClickItem, and it keeps its own reference to each such view. unbind undoes all of this and may
 * be called only once.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.amap.api.maps.TextureMapView;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.view.ScrollRecyclerView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, which is how a second unbind is detected.
   */
  private HomeFragment target;

  /**
   * Kept only so that unbind can remove the click listeners from these views.
   */
  private View tvLpnoView;
  private View headerInputSearchLayoutView;
  private View llCityNameView;
  private View llLpnoView;
  private View rlMessageView;
  private View ivLimousineView;
  private View ivFeatureMallView;
  private View ivVehicleOilView;
  private View ivShareGiftView;
  private View ivBecomeMemberView;
  private View carLayoutView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException with the quoted field name if the id is
    // missing or the view has a different type.
    target.tvHomeCityName = Utils.findRequiredViewAsType(source, R.id.tv_homeCityName, "field 'tvHomeCityName'", TextView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.bannerGuideContent = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'bannerGuideContent'", BGABanner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_hot_activities, "field 'recyclerView'", ScrollRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.llPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'llPoint'", LinearLayout.class);
    View view;
    // tv_lpno is both a field and a click target, so it is found once, cast for the field, then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.tv_lpno, "field 'tvLpno' and method 'onClickItem'");
    target.tvLpno = Utils.castView(view, R.id.tv_lpno, "field 'tvLpno'", TextView.class);
    tvLpnoView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls onClickItem once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    target.tvMoreActivities = Utils.findRequiredViewAsType(source, R.id.tv_wonderful_recommend, "field 'tvMoreActivities'", TextView.class);
    target.memberLayout = Utils.findRequiredViewAsType(source, R.id.member_layout, "field 'memberLayout'", RelativeLayout.class);
    target.recommendLayout = Utils.findRequiredViewAsType(source, R.id.recommend_layout, "field 'recommendLayout'", RelativeLayout.class);
    target.carNumber = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'carNumber'", TextView.class);
    target.carMileage = Utils.findRequiredViewAsType(source, R.id.car_mileage, "field 'carMileage'", TextView.class);
    target.carStatus = Utils.findRequiredViewAsType(source, R.id.car_status, "field 'carStatus'", TextView.class);
    target.carTime = Utils.findRequiredViewAsType(source, R.id.car_time, "field 'carTime'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.textureMapView, "field 'mapView'", TextureMapView.class);
    target.carDetailAddress = Utils.findRequiredViewAsType(source, R.id.car_detail_address, "field 'carDetailAddress'", TextView.class);
    target.messageRead = Utils.findRequiredViewAsType(source, R.id.message_read, "field 'messageRead'", ImageView.class);
    // These views are bound only for clicks; the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.header_input_searchLayout, "method 'onClickItem'");
    headerInputSearchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cityName, "method 'onClickItem'");
    llCityNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lpno, "method 'onClickItem'");
    llLpnoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'onClickItem'");
    rlMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_limousine, "method 'onClickItem'");
    ivLimousineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_feature_mall, "method 'onClickItem'");
    ivFeatureMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vehicle_oil, "method 'onClickItem'");
    ivVehicleOilView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_gift, "method 'onClickItem'");
    ivShareGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_become_member, "method 'onClickItem'");
    ivBecomeMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_layout, "method 'onClickItem'");
    carLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
  }

  /**
   * Throws if already cleared. Otherwise it nulls every fragment field that the constructor set,
   * then detaches the listeners.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHomeCityName = null;
    target.mNestedScrollView = null;
    target.bannerGuideContent = null;
    target.recyclerView = null;
    target.toolbar = null;
    target.viewPager = null;
    target.llPoint = null;
    target.tvLpno = null;
    target.tvMoreActivities = null;
    target.memberLayout = null;
    target.recommendLayout = null;
    target.carNumber = null;
    target.carMileage = null;
    target.carStatus = null;
    target.carTime = null;
    target.mapView = null;
    target.carDetailAddress = null;
    target.messageRead = null;

    // The listeners capture the fragment, so removing them lets the fragment be released while the
    // views still exist.
    tvLpnoView.setOnClickListener(null);
    tvLpnoView = null;
    headerInputSearchLayoutView.setOnClickListener(null);
    headerInputSearchLayoutView = null;
    llCityNameView.setOnClickListener(null);
    llCityNameView = null;
    llLpnoView.setOnClickListener(null);
    llLpnoView = null;
    rlMessageView.setOnClickListener(null);
    rlMessageView = null;
    ivLimousineView.setOnClickListener(null);
    ivLimousineView = null;
    ivFeatureMallView.setOnClickListener(null);
    ivFeatureMallView = null;
    ivVehicleOilView.setOnClickListener(null);
    ivVehicleOilView = null;
    ivShareGiftView.setOnClickListener(null);
    ivShareGiftView = null;
    ivBecomeMemberView.setOnClickListener(null);
    ivBecomeMemberView = null;
    carLayoutView.setOnClickListener(null);
    carLayoutView = null;
  }
}
