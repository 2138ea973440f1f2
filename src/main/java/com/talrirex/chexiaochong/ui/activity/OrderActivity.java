/*
 * Shows the user's orders as five tabbed pages, or a login prompt when no user is logged in. It
 * builds five OrderStatusFragment pages, each given its own filter string, and hands them to a
 * ViewPager that is linked to the TabLayout. The activity registers with EventBus when its views
 * are set up and unregisters in onDestroy. In between, LoginStatusEvent switches between the order
 * area and the not-logged-in layout, and RefreshOrderEvent redraws the pages. The login button
 * opens LoginActivity.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.event.LoginStatusEvent;
import com.talrirex.chexiaochong.event.RefreshOrderEvent;
import com.talrirex.chexiaochong.ui.fragment.OrderStatusFragment;
import com.talrirex.chexiaochong.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @function: 订单列表界面
 *
 */
public class OrderActivity extends BaseActivity {

    /**
     * These view fields are filled in by OrderActivity_ViewBinding by resource id and are set back
     * to null when it unbinds.
     */
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.myorder_not_result_layout)
    LinearLayout llNotResultLayout;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ll_myorder)
    LinearLayout llMyOrder;

    /**
     * Holds the page fragments in tab order. The adapter gets the same list object, so index i
     * here is page i and title i.
     */
    private List<Fragment> fragments;
    private OrderPagerAdapter mAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        // EventBus throws if the same subscriber registers twice, so the check allows initViews to
        // run again safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        fragments = new ArrayList<>();
        // Each page gets a different filter string, and the first page gets an empty one. The
        // order must match the tab_order_title array.
        fragments.add(new OrderStatusFragment().info(""));
        fragments.add(new OrderStatusFragment().info("1"));
        fragments.add(new OrderStatusFragment().info("2,3"));
        fragments.add(new OrderStatusFragment().info("4"));
        fragments.add(new OrderStatusFragment().info("5,6"));

        mAdapter = new OrderPagerAdapter(getSupportFragmentManager(),fragments);
        // With the limit equal to the page count, all five pages stay attached, so switching tabs
        // does not rebuild a page's view.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // TextUtils.isEmpty is true for null as well as "", so a missing user id is treated as
        // logged out.
        if(TextUtils.isEmpty(MyApplication.getPref().userId)){
            llMyOrder.setVisibility(View.GONE);
            llNotResultLayout.setVisibility(View.VISIBLE);
        }else {
            llMyOrder.setVisibility(View.VISIBLE);
            llNotResultLayout.setVisibility(View.GONE);
        }


        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.openActivity(OrderActivity.this, LoginActivity.class );
            }
        });

    }

    @Override
    public void loadData() {

    }
    /**
     * Runs on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN )
    public void loginStatus(LoginStatusEvent event){
        if (TextUtils.isEmpty(MyApplication.getPref().userId)) {
            /**
             * id为空，说明为未登录
             */
            llNotResultLayout.setVisibility(View.VISIBLE);
            // Logged out: the tabs are hidden and only the login prompt shows.
            llMyOrder.setVisibility(View.GONE);
    } else {
        /**
         * id不为空，说明为已登录
         */
            mAdapter.notifyDataSetChanged();
            // Before showing the tabs after a login, notifyDataSetChanged makes the pages rebuild
            // their views.
            llNotResultLayout.setVisibility(View.GONE);
            llMyOrder.setVisibility(View.VISIBLE);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN )
    public void refresh(RefreshOrderEvent event){
            // Because getItemPosition returns POSITION_NONE, this detaches and re-attaches every
            // page.
            mAdapter.notifyDataSetChanged();
    }

    /**
     * Serves the shared fragment list to the ViewPager and takes its tab titles from a string
     * array.
     */
    private class OrderPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager fm;
        private List<Fragment> fragments;
        private String[] titles;
        OrderPagerAdapter(FragmentManager fm,List<Fragment> fragments){
            super(fm);
            this.fm = fm;
            // The titles array needs at least as many entries as there are fragments, or
            // getPageTitle throws for the extra positions.
            this.titles = getResources() .getStringArray(R.array.tab_order_title);
            this.fragments = fragments;
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Reporting every page as gone makes notifyDataSetChanged rebuild all pages rather than
         * keep them as they are.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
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
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity whose views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
