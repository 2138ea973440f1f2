/*
 * A fragment whose getLayoutId returns 0 and whose initVariables, initViews and loadData hooks do
 * nothing.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.os.Bundle;

import com.talrirex.chexiaochong.base.BaseFragment;

public class HomeAMapFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void loadData() {

    }
}
