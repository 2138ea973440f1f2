package com.talrirex.chexiaochong.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.event.RefreshDashBoardEvent;
import com.talrirex.chexiaochong.ui.fragment.ActivitiesFragment;
import com.talrirex.chexiaochong.ui.fragment.HomeFragment;
import com.talrirex.chexiaochong.ui.fragment.MineFragment;
import com.talrirex.chexiaochong.ui.fragment.MyCarNewFragment;
import com.talrirex.chexiaochong.ui.fragment.OrderFragment;
import com.talrirex.chexiaochong.ui.fragment.RoadFragment;
import com.talrirex.chexiaochong.util.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 主界面：底部六个标签，每个标签一个 Fragment。
 * A tab's fragment is created and added when the tab is first selected, so its lazy loadData_
 * runs then; later switches only hide and show, which keeps each tab's state. A hidden fragment's
 * user visible hint is set to false and set back to true when it is shown again.
 */
public class MainActivity extends BaseActivity {

    private static final String[] TAB_TITLES = {"首页", "活动", "路上", "订单", "爱车", "我的"};
    private static final String TAG_TAB = "main_tab_";
    private static final String KEY_TAB = "main_tab_index";
    private static final int TAB_CAR = 4;
    private static final int TAB_MINE = 5;

    private final Fragment[] mFragments = new Fragment[TAB_TITLES.length];
    private TabLayout mTabLayout;
    private int mCurrentTab = -1;
    private int mStartTab;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void setStatusBar() {
        // OrderFragment sets this colour when it opens, so every tab uses it.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The fragment manager has put the tabs back itself; find them by their tags.
            mStartTab = savedInstanceState.getInt(KEY_TAB, 0);
            FragmentManager fm = getSupportFragmentManager();
            for (int i = 0; i < mFragments.length; i++) {
                mFragments[i] = fm.findFragmentByTag(TAG_TAB + i);
            }
        }
    }

    @Override
    public void initViews() {
        appBar.getNavigationImageBack().setVisibility(View.GONE);
        mTabLayout = findViewById(R.id.tab_main);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setSelectedTabIndicatorHeight(0);
        mTabLayout.setTabTextColors(getResources().getColor(R.color.text_title_color_1),
                getResources().getColor(R.color.colorPrimary));
        for (String title : TAB_TITLES) {
            mTabLayout.addTab(mTabLayout.newTab().setText(title), false);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mTabLayout.getTabAt(mStartTab).select();
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TAB, mCurrentTab);
    }

    /**
     * 切换到“活动”标签（首页的“更多活动”）
     */
    public void setSecondItem() {
        mTabLayout.getTabAt(1).select();
    }

    private void showTab(int index) {
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After a restore the fragment manager shows every tab again, so all others are hidden.
        for (int i = 0; i < mFragments.length; i++) {
            if (i != index && mFragments[i] != null && !mFragments[i].isHidden()) {
                transaction.hide(mFragments[i]);
                mFragments[i].setUserVisibleHint(false);
            }
        }
        Fragment fragment = mFragments[index];
        if (fragment == null) {
            fragment = createTab(index);
            mFragments[index] = fragment;
            transaction.add(R.id.fl_main_content, fragment, TAG_TAB + index);
        } else {
            transaction.show(fragment);
            fragment.setUserVisibleHint(true);
        }
        transaction.commit();
        mCurrentTab = index;
        if (index == TAB_CAR) {
            // "爱车" loads the bound car on this event; posted so that it runs after the
            // transaction, when the fragment is registered.
            mTabLayout.post(() -> EventBus.getDefault().post(new RefreshDashBoardEvent()));
        }
        // Only "我的" has no title bar of its own.
        if (index == TAB_MINE) {
            appBar.setNavigationTitle(TAB_TITLES[index]);
            appBar.setVisibility(View.VISIBLE);
        } else {
            appBar.setVisibility(View.GONE);
        }
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                String mallUrl = getSharedPreferences("init_phone", Context.MODE_PRIVATE).getString("mallUrl", "");
                return HomeFragment.newInstance(mallUrl);
            case 1:
                return new ActivitiesFragment();
            case 2:
                return new RoadFragment();
            case 3:
                return new OrderFragment();
            case 4:
                return MyCarNewFragment.getInstance();
            default:
                return new MineFragment();
        }
    }
}
