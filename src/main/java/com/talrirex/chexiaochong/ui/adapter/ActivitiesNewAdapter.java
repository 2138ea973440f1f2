/*
 * Binds activity entries to cards from item_activities_view_new, loading the cover with Glide and
 * filling the title, price, attention and time labels. Tapping a card opens
 * JsBridgeMethodWebViewActivity with a detail URL built from Constants.ACTIVITYINFO_URL and the
 * item's activityId, passed in the bundle under "extras_url".
 */
package com.talrirex.chexiaochong.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.data.bean.ActivitiesBean;
import com.talrirex.chexiaochong.image.GlideRoundTransform;
import com.talrirex.chexiaochong.ui.activity.JsBridgeMethodWebViewActivity;

public class ActivitiesNewAdapter extends BaseQuickAdapter<ActivitiesBean.DetailBean.DataBean, BaseViewHolder> {
    private Context mContext;

    public ActivitiesNewAdapter(Context context) {
        super(R.layout.item_activities_view_new, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivitiesBean.DetailBean.DataBean item) {
        ImageView imageView = helper.getView(R.id.image_activities);
        // CenterCrop runs before GlideRoundTransform, so the picture is first cropped to the
        // view's shape and then its corners are rounded with radius 4; the placeholder shows until
        // the load finishes.
        Glide.with(mContext)
                .load(item.imageUrl)
                .placeholder(R.mipmap.ic_default_image_default)
                .transform(new CenterCrop(mContext),new GlideRoundTransform(mContext,4))
                .into(imageView);

        // Prefixing with "" turns a null title into the text "null" rather than passing null to
        // setText.
        helper.setText(R.id.tv_title,"" + item.title);
        helper.setText(R.id.tv_price,"¥" + item.costPerOne);
        helper.setText(R.id.tv_attention,"关注度:" + item.attention);
        helper.setText(R.id.tv_time,"活动时间:" + item.activityTime);

        CardView cardView = helper.getView(R.id.card_view);
        // The listener is replaced on every bind and captures this item, so a recycled card opens
        // the activity of the row it now shows; for an activityId of 12 the URL is
        // ACTIVITYINFO_URL followed by "12". No new-task flag is set, so mContext must be a
        // context that can start activities directly, such as an Activity.
        cardView.setOnClickListener(v->{
            Bundle bundle = new Bundle();
            bundle.putString("extras_url",Constants.ACTIVITYINFO_URL + item.activityId);
            Intent intent = new Intent(mContext, JsBridgeMethodWebViewActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });

    }
}
