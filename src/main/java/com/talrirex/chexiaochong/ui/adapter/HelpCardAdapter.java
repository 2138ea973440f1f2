/*
 * Binds rescue entries to item_help_card, where each row holds both a card layout and a coupon
 * layout and convert shows one and hides the other. Entries whose type is "1" show the rescue card
 * with its remaining uses and terms chosen by member level, and register a child click on
 * card_help. Every other type shows the free jump-start coupon with its end date.
 */
package com.talrirex.chexiaochong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.data.bean.RescueCardBean;

public class HelpCardAdapter extends BaseQuickAdapter<RescueCardBean.DetailBean.DataListBean, BaseViewHolder> {
    private Context mContext;

    public HelpCardAdapter(Context context) {
        super(R.layout.item_help_card, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RescueCardBean.DetailBean.DataListBean item) {
        LinearLayout card_layout = helper.getView(R.id.help_card_layout);
        LinearLayout coupon_layout = helper.getView(R.id.help_coupon_layout);
        // getType, getTimes and getMemberLevel must be non-null, because equals is called on them
        // directly.
        if (item.getType().equals("1")) {
            card_layout.setVisibility(View.VISIBLE);
            coupon_layout.setVisibility(View.GONE);
            helper.setText(R.id.card_name, "无忧救援卡")
                    .setText(R.id.card_remind_count, item.getTimes().equals("365")?"无限次":"剩余次数："+item.getTimes() + "次");
            TextView info = helper.getView(R.id.card_info);
            // Member levels "3", "2" and "1" each pick their own terms text; any other level,
            // including an empty string, falls through to the shorter default terms.
            if(item.getMemberLevel().equals("3")){
                info.setText("a.七座以下小型客车的非道路交通事故 \nb.区域：全国（不含港澳台及政府国家机关限制救援路段）\nc.每年提供搭电、换轮胎、拖车服务（不限次数，单次限30公里，每日限1次）\nd.未上传行驶证照片的车辆不提供救援服务 \ne.购买会员3日后提供救援服务\n");
            }else if(item.getMemberLevel().equals("2")){
                info.setText("a.七座以下小型客车的非道路交通事故 \nb.区域：全国（不含港澳台及政府国家机关限制救援路段） \nc.每年提供搭电、换轮胎、拖车服务（不限次数，单次限30公里，每日限1次）\nd.未上传行驶证照片的车辆不提供救援服务 \ne.购买会员3日后提供救援服务\n");
            }else if(item.getMemberLevel().equals("1")){
                info.setText("a.七座以下小型客车的非道路交通事故\nb.区域：全国（不含港澳台及政府国家机关限制救援路段） \nc.每年提供9次（单次限30公里，每日限1次）\nd.未上传行驶证照片的车辆不提供救援服务 \ne.购买会员3日后提供救援服务");
            }else{
                info.setText("a.单次限30公里\nb.未上传行驶证照片的车辆不提供救援服务\nc.注册3日后提供救援服务");
            }
            // The click reaches BaseQuickAdapter's item-child click listener and is registered
            // only on card rows, not on coupon rows.
            helper.addOnClickListener(R.id.card_help);
        }else{
            // Each branch sets both visibilities because rows are recycled and a reused view may
            // still show the other layout.
            card_layout.setVisibility(View.GONE);
            coupon_layout.setVisibility(View.VISIBLE);
            helper.setText(R.id.member_introduce_invitation_title, "免费搭电券")
                    .setText(R.id.member_introduce_invitation_time, "有效期至：" + item.getEndTime());
            TextView info = helper.getView(R.id.member_introduce_invitation_info);
            info.setText("b.单次限30公里\nc.未上传行驶证照片的车辆不提供救援服务\nd.注册3日后提供救援服务");
        }

    }
}
