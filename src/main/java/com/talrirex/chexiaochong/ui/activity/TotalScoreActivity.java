/*
 * Screen listing the cumulative score ranking, built the same way as TodayScoreActivity and
 * reusing its activity_today_score and item_today_score layouts. initViews sets only the title and
 * creates the vertical list with an adapter over mData. loadData sends the ranking request for the
 * stored userId with an empty string in place of the date. On success the user's own name, score,
 * rank and avatar are filled in, the returned rows are appended to mData, and the adapter is
 * notified.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.List;

public class TotalScoreActivity extends BaseActivity {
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
     * Shared by reference with mAdapter, so appending here and calling notifyDataSetChanged
     * updates the list.
     */
    private List<QueryScoreRankBean.DetailEntity.DataListEntity> mData;
    private ScoreAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_today_score;
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("累计车游宝排名");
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
        // Differs from the daily screen only in the second argument, which is "" rather than
        // TimeUtils.getTodayDate(); getPref() must be non-null here.
        String paramStr = PackagePostData.queryScoreRank(MyApplication.getPref().userId,"");
        addRequest(new NetBuilder.Builder<QueryScoreRankBean>().param(paramStr).clazz(QueryScoreRankBean.class)
                .callback(new NetUICallBack<QueryScoreRankBean>(this) {
                    @Override
                    public void uiSuccess(QueryScoreRankBean result) {
                        QueryScoreRankBean.DetailEntity detail = result.detail;

                        mTvMyName.setText(detail.selfName);
                        mTvMyCount.setText(detail.selfScore);
                        // An empty or null rank and "--" both show "--"; any other value is
                        // wrapped, so "12" becomes "第12名".
                        if (TextUtils.isEmpty(detail.selfRank)) {
                            mTvMyRaking.setText("--");
                        }else {
                            if (detail.selfRank.equals("--")) {
                                mTvMyRaking.setText("--");
                            }else {
                                mTvMyRaking.setText("第" + detail.selfRank + "名");
                            }
                        }
                        ImageLoaderUtil.getInstance().loadImage(TotalScoreActivity.this,
                                new ImageLoader.Builder()
                                        .imgView(mImgMy).url(detail.selfHeadImgURL)
                                        .placeHolder(R.drawable.ic_person).build());
                        // Appends to whatever mData already holds; ArrayList.addAll throws if
                        // dataList is null.
                        mData.addAll(detail.dataList);
                        mAdapter.notifyDataSetChanged();
                    }
                }.hide()).build());
    }

    /**
     * Binds each row from item_today_score with the entry's rank, name and score, and loads its
     * avatar with ic_person as the placeholder, using the enclosing activity as the loader's
     * context.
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
            ImageLoaderUtil.getInstance().loadImage(TotalScoreActivity.this, new ImageLoader.Builder()
                    .imgView(((ImageView) helper.getView(R.id.img))).url(item.headImgURL).placeHolder(R.drawable.ic_person).build());
        }
    }
}
