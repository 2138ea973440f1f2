/*
 * Screen listing today's score ranking, with the current user's own entry shown above the list.
 * initViews sets the title, a right-hand action that opens TotalScoreActivity, and a vertical list
 * whose adapter wraps mData. loadData then requests the ranking for the stored userId and today's
 * date. The success callback fills in the user's name, score, rank and avatar, appends the
 * returned rows to mData and notifies the adapter, so initViews must have run before the response
 * arrives.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.QueryScoreRankBean;
import com.talrirex.chexiaochong.image.ImageLoader;
import com.talrirex.chexiaochong.image.ImageLoaderUtil;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.ui.widget.CircleImageView;
import com.talrirex.chexiaochong.util.ActivityUtils;
import com.talrirex.chexiaochong.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class TodayScoreActivity extends BaseActivity {
    @BindView(R.id.rv_trouble)
    RecyclerView mRvTrouble;
    @BindView(R.id.img_my)
    CircleImageView mImgMy;
    @BindView(R.id.tv_my_name)
    TextView mTvMyName;
    @BindView(R.id.tv_my_raking)
    TextView mTvMyRaking;
    @BindView(R.id.tv_my_count)
    TextView mTvMyCount;

    /**
     * Shared by reference with mAdapter, which is why addAll followed by notifyDataSetChanged
     * refreshes the list without a new adapter.
     */
    private List<QueryScoreRankBean.DetailEntity.DataListEntity> mData;
    private ScoreAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_today_score;
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("今日车游宝排名");
        appBar.setNavigationRightTextAndColor("累计车游宝排名", R.color.text_title_color_1);
        appBar.setNavigationRight(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.openActivity(TodayScoreActivity.this, TotalScoreActivity.class);
            }
        });
        mData = new ArrayList<>();
        mAdapter = new ScoreAdapter(mData);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvTrouble.setLayoutManager(linearLayoutManager);
        mRvTrouble.setAdapter(mAdapter);
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {
        queryScoreRank();
    }

    private void queryScoreRank() {
        // The date comes from TimeUtils.getTodayDate and the userId from MyApplication.getPref(),
        // which must be non-null at this point.
        String todayDate = TimeUtils.getTodayDate();
        String paramStr = PackagePostData.queryScoreRank(MyApplication.getPref().userId,todayDate);
        addRequest(new NetBuilder.Builder<QueryScoreRankBean>().param(paramStr).clazz(QueryScoreRankBean.class)
                .callback(new NetUICallBack<QueryScoreRankBean>(this) {
                    @Override
                    public void uiSuccess(QueryScoreRankBean result) {
                        QueryScoreRankBean.DetailEntity detail = result.detail;

                        mTvMyName.setText(detail.selfName);
                        mTvMyCount.setText(detail.selfScore);
                        // An empty or null rank and the literal "--" both show "--"; any other
                        // value is wrapped, so "3" becomes "第3名".
                        if (TextUtils.isEmpty(detail.selfRank)) {
                            mTvMyRaking.setText("--");
                        }else {
                            if (detail.selfRank.equals("--")) {
                                mTvMyRaking.setText("--");
                            }else {
                                mTvMyRaking.setText("第" + detail.selfRank + "名");
                            }
                        }
                        ImageLoaderUtil.getInstance().loadImage(TodayScoreActivity.this,
                                new ImageLoader.Builder()
                                        .imgView(mImgMy).url(detail.selfHeadImgURL)
                                        .placeHolder(R.drawable.ic_person).build());
                        // Appends rather than replaces, so a second successful load would add its
                        // rows after the existing ones; ArrayList.addAll throws if dataList is
                        // null.
                        mData.addAll(detail.dataList);
                        mAdapter.notifyDataSetChanged();
                    }
                }.hide()).build());
    }

    /**
     * Binds one ranking row per entry with item_today_score: rank, name and score as text, and the
     * avatar loaded through ImageLoaderUtil with ic_person as the placeholder. As an inner class
     * it passes the enclosing activity to the loader as the context.
     */
    public class ScoreAdapter extends BaseQuickAdapter<QueryScoreRankBean.DetailEntity.DataListEntity, BaseViewHolder> {

        public ScoreAdapter(List<QueryScoreRankBean.DetailEntity.DataListEntity> data) {
            super(R.layout.item_today_score, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QueryScoreRankBean.DetailEntity.DataListEntity item) {
            helper.setText(R.id.tv_number, item.rank);
            helper.setText(R.id.tv_name, item.name);
            helper.setText(R.id.tv_count, item.score);
            ImageLoaderUtil.getInstance().loadImage(TodayScoreActivity.this, new ImageLoader.Builder()
                    .imgView(((ImageView) helper.getView(R.id.img))).url(item.headImgURL).placeHolder(R.drawable.ic_person).build());
        }
    }
}
