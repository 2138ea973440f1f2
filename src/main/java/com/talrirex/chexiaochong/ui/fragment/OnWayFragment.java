/*
 * Shows a list of nearby places from the map aggregation service, each row with a name, distance,
 * theme tags, a photo and a type label. initViews reads the picture prefix from preferences, wires
 * the RecyclerView to the adapter, then calls refresh. refresh posts a query built from the
 * latitude and longitude held in MyApplication and the current city code. A successful response
 * replaces the adapter data, and OnWayAdapter.convert renders each item. Tapping a row opens the
 * detail screen for every item type except 3.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseFragment;
import com.talrirex.chexiaochong.data.bean.MapListBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.ui.activity.CampsiteDetailActivity;
import com.talrirex.chexiaochong.view.LocationHelper;
import com.talrirex.chexiaochong.view.RCVerticalDivider;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class OnWayFragment extends BaseFragment{


    RecyclerView recyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    private OnWayAdapter mAdapter;
    private boolean mIsRefresh;
    /**
     * Prepended to the picture path only for items whose dataType is neither 1 nor 2; it is read
     * once in initViews and stays empty before that or when the preference is missing.
     */
    private String mPicPrefix = "";
    private int mPage = 1;
    private View notDataView;
    private View errorView;


    public static OnWayFragment newInstance() {
        return new OnWayFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_status;
    }
    @Override
    public void initVariables(Bundle bundle) {

    }

    @Override
    public void initViews() {
        // This must run before any row is bound, because convert uses mPicPrefix to build image
        // URLs for the other item types.
        SharedPreferences spInit = mContext.getSharedPreferences("init_phone", Context.MODE_PRIVATE);
        mPicPrefix = spInit.getString("picPrefix", "");

        mAdapter = new OnWayAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RCVerticalDivider(mContext));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items with dataType 3 get no detail screen; every other type opens it with its
                // id and with its type as a string, e.g. type 2 becomes "2".
                MapListBean.DetailBean.DataBean bean = (MapListBean.DetailBean.DataBean) adapter.getData().get(position);
                if (3 != bean.dataType) {
                    CampsiteDetailActivity.show(mContext, bean.id,String.valueOf(bean.dataType), false);
                }
            }
        });

        // Pull-to-refresh is turned off, so the user cannot pull down to reload this list.
        mSwipeRefreshLayout.setEnabled(false);
        // Inflated against the list's parent so it gets matching layout params, but not attached
        // to it because attachToRoot is false.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        errorView = getLayoutInflater().inflate(R.layout.empty_view_net_error, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Loads the first data as soon as the views are ready.
        refresh();
    }

    @Override
    public void loadData() {

    }


    public void refresh() {
        queryListForSort("0",LocationHelper.getCityCode());
    }

    public void queryListForSort(String sortType,String cityCode) {

        // The body is built from the sort type, the coordinates stored in MyApplication and the
        // city code; the request carries the user's newToken and is parsed into MapListBean.
        String postData = PackagePostData.queryListForSort(sortType, com.talrirex.chexiaochong.MyApplication.LAT,com.talrirex.chexiaochong.MyApplication.LNG,cityCode);
        addRequest(new NetBuilder.Builder<>()
                .url(Constants.APP_NEW_URL+"mapaggregation-service/queryListForSort")
                .param(postData, MyApplication.getPref().newToken)
                .clazz(MapListBean.class)
                .callback(new NetUICallBack<MapListBean>(mContext) {
                    @Override
                    public void uiSuccess(MapListBean result) {
                        // A null list keeps whatever rows are already shown, while an empty list
                        // still replaces them and clears the list.
                        if(result.detail.dataList == null){
                            return;
                        }
                        mAdapter.setNewData(result.detail.dataList);
                    }
                })
                .build());
    }


    /**
     * Binds one MapListBean item to the item_project row layout.
     */
    public class OnWayAdapter extends BaseQuickAdapter<MapListBean.DetailBean.DataBean, BaseViewHolder> {

        /**
         * Replaced on every bind, so it only refers to the adapter of the row bound most recently.
         */
        TagAdapter<String> mTagAdapter;

        public OnWayAdapter() {
            super(R.layout.item_project);
        }


        @Override
        protected void convert(BaseViewHolder helper, MapListBean.DetailBean.DataBean bean) {
            TagFlowLayout flow_tag = helper.getView(R.id.flow_tag);
            String[] mVals;
            // Theme holds one code or several joined by commas, e.g. "0,3" gives two tags. In this
            // branch any code other than 0 to 4 maps to the last label.
            if(bean.theme.contains(",")){
                String[] strTheme = bean.theme.split(",");
                mVals = new String[strTheme.length];
                for (int i = 0;i<strTheme.length;i++){
                    String str = strTheme[i];
                    if("0".equals(str)){
                        mVals[i] = "森林";
                    }else if("1".equals(str)){
                        mVals[i] = "乡村 ";
                    }else if("2".equals(str)){
                        mVals[i] = "山地 ";
                    }else if("3".equals(str)){
                        mVals[i] = "海滨 ";
                    }else if("4".equals(str)){
                        mVals[i] = "海岛 ";
                    }else{
                        mVals[i] = "湖畔 ";
                    }
                }
            }else{
                // A single code outside 0 to 5 leaves the text empty, but one tag is still shown.
                String theme = "";
                if("0".equals(bean.theme)){
                    theme = "森林";
                }else if("1".equals(bean.theme)){
                    theme = "乡村";
                }else if("2".equals(bean.theme)){
                    theme = "山地";
                }else if("3".equals(bean.theme)){
                    theme = "海滨";
                }else if("4".equals(bean.theme)){
                    theme = "海岛";
                }else if("5".equals(bean.theme)){
                    theme = "湖畔";
                }
                mVals = new String[]{
                        theme
                };
            }

            // setSelected returning false means no tag starts selected; the tags only display
            // text.
            mTagAdapter = new TagAdapter<String>(mVals) {
                @Override
                public View getView(FlowLayout parent, int position, String tag) {
                    // Each tag inflates flow_theme_no_background without attaching it; the flow
                    // layout adds the returned view itself.
                    TextView tv = (TextView) LayoutInflater.from(OnWayFragment.this.getContext()).inflate(R.layout.flow_theme_no_background,
                            flow_tag, false);
                    tv.setText(tag);
                    return tv;
                }

                @Override
                public boolean setSelected(int position, String s) {
                    return false;
                }
            };
            flow_tag.setAdapter(mTagAdapter);

            // The distance is shown as received, e.g. a distence of 3.2 ends the text with
            // "3.2KM".
            helper.setText(R.id.tv_title,bean.name)
                    .setText(R.id.tv_time,"距离您 "+bean.distence+"KM");
            ImageView ivPhoto = helper.getView(R.id.iv_photo);
            String pic = bean.picture;
            TextView tvType = helper.getView(R.id.tv_mold);
            // For types 1 and 2 only the first of several comma-joined pictures is loaded, e.g.
            // "a.jpg,b.jpg" loads "a.jpg"; a single picture is loaded as is, with no prefix.
            if (bean.dataType == 1){
                if(!TextUtils.isEmpty(pic) && pic.contains(",")){
                    pic = pic.split(",")[0];
                    Glide.with(mContext).load(pic).centerCrop().into(ivPhoto);
                }else{
                    Glide.with(mContext).load(pic).centerCrop().into(ivPhoto);
                }
                tvType.setText("营地");
            }else if(2 == bean.dataType){
                if(!TextUtils.isEmpty(pic) && pic.contains(",")){
                    pic = pic.split(",")[0];
                    Glide.with(mContext).load(pic).centerCrop().into(ivPhoto);
                }else{
                    Glide.with(mContext).load(pic).centerCrop().into(ivPhoto);
                }
                tvType.setText("驿站");
            }else {
                // Any other type, including 3, gets mPicPrefix prepended and is loaded whole,
                // without splitting on commas.
                Glide.with(mContext).load(mPicPrefix + pic).centerCrop().into(ivPhoto);
                tvType.setText("门店");
            }
        }
    }

}
