/*
 * Hosts a TweetPublishFragment inside a FrameLayout. Callers start it through show, optionally
 * passing station details under the extra key "detail". initVariables builds the fragment from
 * those extras and swaps it into the container, while initViews and loadData do nothing.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.StationDetailsBean;
import com.talrirex.chexiaochong.ui.fragment.TweetPublishFragment;

public class TweetPublishActivity extends BaseActivity {


  TweetPublishFragment fragment;
  @BindView(R.id.activity_tweet_publish)
  FrameLayout activityTweetPublish;

  /**
   * Starts the activity with no extras, so the fragment is created with a null detail.
   */
  public static void show(Context context) {
    context.startActivity(new Intent(context, TweetPublishActivity.class));
  }

  public static void show(Context context, StationDetailsBean.DetailBean detailData) {
    Intent intent = new Intent(context, TweetPublishActivity.class);
    intent.putExtra("detail", detailData);
    context.startActivity(intent);
  }

  @Override
  public void initViews() {


  }

  @Override
  public void initVariables(Bundle savedInstanceState) {
    Bundle args = getIntent().getExtras();
    if (null == args) {
      args = new Bundle();
    }

    // Yields null when the activity is launched without details, including when args is the empty
    // fallback bundle.
    StationDetailsBean.DetailBean detail = (StationDetailsBean.DetailBean) args.getSerializable("detail");
    fragment = TweetPublishFragment.newInstance(detail);
    // setArguments hands the fragment the whole extras bundle and replaces any arguments
    // newInstance attached.
    fragment.setArguments(args);
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // replace removes any fragment already in the container before adding this one.
    transaction.replace(R.id.activity_tweet_publish, fragment);
    transaction.commit();
  }

  @Override
  public void loadData() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_tweet_publish;
  }


}
