/*
 * Shows the user's fish pond summary: VIP level, fish count, and yesterday's and total credit
 * taken from a PersonalInfoBean.DetailBean passed in the starting intent, plus the avatar from
 * stored preferences. The app bar is made transparent with a white back icon over a transparent
 * status bar. The income and my-fish rows each open JsBridgeMethodWebViewActivity with their own
 * URL.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.allen.library.CommonTextView;
import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.PersonalInfoBean;
import com.talrirex.chexiaochong.image.ImageLoader;
import com.talrirex.chexiaochong.image.ImageLoaderUtil;
import com.talrirex.chexiaochong.util.ActivityUtils;
import com.talrirex.chexiaochong.util.StatusBarUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * function: 我的小鱼池
 */
public class MyFishpondActivity extends BaseActivity {

    TextView tvNameVip;
    TextView tvFishCount;
    TextView tvYesterdayIntegral;
    TextView tvTotalIntegral;
    CircleImageView ivPortrait;
    CommonTextView ctvMineIncome;
    CommonTextView ctvMyFish;


    /**
     * Summary data read once in initViews from the "detail" intent extra.
     */
    private PersonalInfoBean.DetailBean detail;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_fishpond;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        StatusBarUtil.setTransparentForWindow(this);
        appBar.setNavigationTitle("");
        appBar.setBackground(R.color.transparent);
        appBar.setNavigationLeftDrawable(R.drawable.icon_back_white);


        // The starting intent must carry the "detail" parcelable. Without it detail is null and
        // the setText calls below throw a NullPointerException.
        detail  = getIntent().getParcelableExtra("detail");

        tvNameVip.setText(detail.vipLevelDesc);
        tvFishCount.setText(detail.count);
        tvYesterdayIntegral.setText(detail.yesterdayCredit);
        tvTotalIntegral.setText(detail.allCredit);

        // The avatar URL comes from stored preferences, not from detail, with
        // ic_default_preson_info as the placeholder.
        ImageLoaderUtil.getInstance().loadImage(MyFishpondActivity.this,
                new ImageLoader.Builder().imgView(ivPortrait)
                        .url(MyApplication.getPref().headImgURL)
                        .placeHolder(R.drawable.ic_default_preson_info).build());


        ctvMineIncome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The income row passes only the page URL under "extras_url".
                bundle.putString("extras_url", Constants.MYFISHPOOLINCOME_URL);
                ActivityUtils.openActivity(MyFishpondActivity.this, JsBridgeMethodWebViewActivity.class, bundle);

            }
        });
          ctvMyFish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("extras_url", Constants.MYFISH_URL);
                // Unlike the income row, this row also sends extras_url_type set to 0.
                bundle.putInt("extras_url_type", 0);

                ActivityUtils.openActivity(MyFishpondActivity.this, JsBridgeMethodWebViewActivity.class, bundle);
            }
        });
    }

    @Override
    public void loadData() {

    }
}
