/*
 * Binds entries to item_help_coupon rows shown as free jump-start coupons.
 */
package com.talrirex.chexiaochong.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.data.bean.RescueCardBean;

public class HelpCouponAdapter extends BaseQuickAdapter<RescueCardBean.DetailBean.DataListBean, BaseViewHolder> {
    private Context mContext;

    public HelpCouponAdapter(Context context) {
        super(R.layout.item_help_coupon, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RescueCardBean.DetailBean.DataListBean item) {
        // Only fixed strings are set here, so every row shows the same title, validity line and
        // terms whatever entry it is bound to.
        helper.setText(R.id.member_introduce_invitation_title, "免费搭电券")
                .setText(R.id.member_introduce_invitation_time, "有效期至：2022年3月23日");
        TextView info = helper.getView(R.id.member_introduce_invitation_info);
        info.setText("b.单次限30公里\nc.未上传行驶证照片的车辆不提供救援服务\nd.注册3日后提供救援服务");
    }
}
