/*
 * Binds each activity entry to a row of item_activities_view through the BaseQuickAdapter
 * view-holder pattern. convert loads the cover picture through the shared ImageLoaderUtil
 * instance, then fills the text fields, adding units and labels to the raw values.
 */
package com.talrirex.chexiaochong.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.data.bean.ActivitiesBean;
import com.talrirex.chexiaochong.image.ImageLoader;
import com.talrirex.chexiaochong.image.ImageLoaderUtil;

public class ActivitiesAdapter extends BaseQuickAdapter<ActivitiesBean.DetailBean.DataBean, BaseViewHolder> {
    private Context mContext;

    public ActivitiesAdapter(Context context) {
        super(R.layout.item_activities_view, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivitiesBean.DetailBean.DataBean item) {
        ImageView imageView = helper.getView(R.id.image_activities);
        // The request is built from this row's ImageView and the item's URL, so a recycled row
        // gets a new load for its current item on every bind.
        ImageLoaderUtil.getInstance().loadImage(mContext, new ImageLoader.Builder()
                .imgView(imageView)
                .url(item.imageUrl)
                .build());
        helper.setText(R.id.tv_address,item.address);
        // Values are joined by string concatenation, so a distance of 3.5 shows as "3.5KM" and a
        // null field shows the text "null"; tv_address and tv_title receive the raw value instead.
        helper.setText(R.id.tv_distance,item.distance + "KM");
        helper.setText(R.id.tv_title,item.title);
        helper.setText(R.id.tv_price,"¥" + item.costPerOne);
        helper.setText(R.id.tv_attention,"关注度:" + item.attention);
        helper.setText(R.id.tv_time,"活动时间:" + item.activityTime);
    }
}
