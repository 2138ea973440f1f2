/*
 * Hosts the order screen: a tab strip over a ViewPager of five OrderStatusFragment pages, each
 * created with a different status argument, plus a login prompt shown instead when no user id is
 * stored. initViews builds the pages and sets which block is visible. EventBus events for login
 * changes and order refreshes then update that visibility and force the pages to be rebuilt. The
 * fragment registers in onActivityCreated and unregisters in onDestroy.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.event.LoginStatusEvent;
import com.talrirex.chexiaochong.event.RefreshOrderEvent;
import com.talrirex.chexiaochong.ui.activity.LoginActivity;
import com.talrirex.chexiaochong.util.ActivityUtils;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends BaseLazyLoadFragment {
    TabLayout tabLayout;
    ViewPager viewPager;
    LinearLayout llNotResultLayout;
    Button btnLogin;
    LinearLayout llMyOrder;

    private List<Fragment> fragments;
    private OrderPagerAdapter mAdapter;
    private OrderStatusFragment mOrderStatusFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check avoids a second registration, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initViews() {

            StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.colorPrimary));
            fragments = new ArrayList<>();
            mOrderStatusFragment = new OrderStatusFragment();
            // The page arguments in tab order are empty, "1", "2,3", "4" and "5,6"; titles come
            // from tab_order_title at the same index, so that array needs at least five entries.
            fragments.add(new OrderStatusFragment().info(""));
            fragments.add(new OrderStatusFragment().info("1"));
            fragments.add(new OrderStatusFragment().info("2,3"));
            fragments.add(new OrderStatusFragment().info("4"));
            fragments.add(new OrderStatusFragment().info("5,6"));

            mAdapter = new OrderPagerAdapter(getChildFragmentManager(), fragments);
            // A limit equal to the page count keeps all five pages alive instead of destroying the
            // ones off screen.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(mAdapter);
            tabLayout.setupWithViewPager(viewPager);
            // An empty or missing user id means logged out, so the order block is hidden and the
            // login prompt is shown.
            if (TextUtils.isEmpty(com.talrirex.chexiaochong.MyApplication.getPref().userId)) {
                llMyOrder.setVisibility(View.GONE);
                llNotResultLayout.setVisibility(View.VISIBLE);
            } else {
                llMyOrder.setVisibility(View.VISIBLE);
                llNotResultLayout.setVisibility(View.GONE);
            }
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.openActivity(mContext, LoginActivity.class);
                }
            });
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStatus(LoginStatusEvent event){
        // Re-checks the stored user id after a login change; the pages are refreshed only on
        // login, while on logout they stay as they are behind the prompt.
        if (TextUtils.isEmpty(MyApplication.getPref().userId)) {
            llNotResultLayout.setVisibility(View.VISIBLE);
            llMyOrder.setVisibility(View.GONE);
        } else {
            mAdapter.notifyDataSetChanged();
            llNotResultLayout.setVisibility(View.GONE);
            llMyOrder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新消息事件受理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshOrderEvent event) {
        // Because getItemPosition returns POSITION_NONE, this makes the ViewPager treat every page
        // as removed and attach it again, so each one rebuilds its view.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration so the event bus no longer holds this fragment once it is
        // destroyed.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    private class OrderPagerAdapter extends FragmentPagerAdapter {

        /**
         * Read when the adapter is constructed, which needs the fragment attached so getResources
         * works.
         */
        private String[] titles = getResources().getStringArray(R.array.tab_order_title);
        private List<Fragment> fragments;
        private FragmentManager fm;

        OrderPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fm = fm;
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

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }
}
