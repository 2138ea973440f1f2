/*
 * Screen that hosts the city picker list. initViews titles the bar and reads whether the picked
 * city name should be saved, which is true when the intent lacks the extra. It then places a
 * CitiesListFragment in the fl_cities container. The variable and data hooks do nothing.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.CityTreeByCurrentCityBean;
import com.talrirex.chexiaochong.ui.fragment.CitiesListFragment;

public class CitiesActivity extends BaseActivity {
    private CitiesListFragment citiesListFragment;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    /**
     * Public so other code can read or set it; nothing in this class assigns it.
     */
    public CityTreeByCurrentCityBean.Detail detail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cities;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {

        appBar.setNavigationTitle("选择城市");
        boolean isSaveCityName = getIntent().getBooleanExtra("isSaveCityName", true);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // A new fragment is built on every call, but it is only used when the container is empty.
        citiesListFragment = CitiesListFragment.newInstance(isSaveCityName);
        // A list restored with the recreated activity stays the only one.
        if (fragmentManager.findFragmentById(R.id.fl_cities) == null) {
            fragmentTransaction.add(R.id.fl_cities, citiesListFragment);
        }

        // Commits even when nothing was added, so the transaction may be empty.
        fragmentTransaction.commit();
    }


    @Override
    public void loadData() {

    }


}
