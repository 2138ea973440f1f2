/*
 * Activity that shows the fragment_path layout and does nothing else.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.os.Bundle;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;

public class TestActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        // Returns 0; the real layout is set directly in onCreate instead.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so it replaces anything the base class set.
        setContentView(R.layout.fragment_path);
    }
}
