/*
 * A screen titled "车辆位置" that only hosts MyCarPositionFragment in the activity_tweet_publish
 * container.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.ui.fragment.MyCarPositionFragment;

public class MyCarActivity extends BaseActivity {

    private FragmentManager fragmentManager = getSupportFragmentManager();
    private MyCarPositionFragment mMyCarFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_car;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, so adding it again would stack a duplicate, and mMyCarFragment stays null
        // in that case.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            mMyCarFragment = MyCarPositionFragment.getInstance();
            transaction.add(R.id.activity_tweet_publish, mMyCarFragment);
            transaction.commit();
        }
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("车辆位置");
    }

    @Override
    public void loadData() {

    }
}
