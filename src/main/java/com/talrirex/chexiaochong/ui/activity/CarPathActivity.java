package com.talrirex.chexiaochong.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.ui.fragment.CarPathFragment;

/**
 * Thin host for CarPathFragment, which is placed into R.id.fl_main.
 */
public class CarPathActivity extends BaseActivity {

    private CarPathFragment mCarPathFragment;
    private FragmentManager fragmentManager = getSupportFragmentManager();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_path;
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {


        // Adds the fragment only on a fresh start. After recreation the FragmentManager restores
        // it, so adding again would stack a duplicate. mCarPathFragment stays null in that case.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            mCarPathFragment = CarPathFragment.getInstance();
            fragmentTransaction.add(R.id.fl_main, mCarPathFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("车辆轨迹");

    }

    @Override
    public void loadData() {

    }
}
