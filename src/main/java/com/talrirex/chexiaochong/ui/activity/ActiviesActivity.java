/*
 * Hosts an ActivitiesFragment as the whole screen. show() starts this activity, and initVariables
 * passes the launching intent's extras to a new fragment as its arguments. The fragment is placed
 * in the activity_tweet_publish container, which is also the layout this activity inflates.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.ui.fragment.ActivitiesFragment;
import com.talrirex.chexiaochong.util.StatusBarUtil;

public class ActiviesActivity extends BaseActivity {



    FrameLayout activityTweetPublish;

    public static void show(Context context) {
        Intent intent = new Intent(context, ActiviesActivity.class);
        context.startActivity(intent);
    }

    ActivitiesFragment fragment;


    @Override
    protected void setStatusBar() {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white),0);
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        // A screen started without extras still gives the fragment a non-null, empty argument
        // Bundle.
        if (extras==null){
            extras=new Bundle();
        }

        fragment = new ActivitiesFragment();

        fragment.setArguments(extras);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace, not add, so any fragment already in the container is removed before this one is
        // shown.
        fragmentTransaction.replace(R.id.activity_tweet_publish,fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tweet_publish;
    }

    /**
     * Nothing to set up here, because all content comes from the fragment.
     */
    @Override
    public void initViews() {

    }

    @Override
    public void loadData() {

    }
}
