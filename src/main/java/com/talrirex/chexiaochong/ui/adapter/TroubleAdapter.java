package com.talrirex.chexiaochong.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.data.bean.TroubleCodeBean;

/**
 * The current trouble codes of the dashboard: code, class and description per row, in the rows
 * of the trouble code list screen. The list starts empty because null data is passed.
 */
public class TroubleAdapter extends BaseQuickAdapter<TroubleCodeBean.DetailBean.DataList, BaseViewHolder> {
    private Context mContext;

    public TroubleAdapter(Context context) {
        super(R.layout.item_trouble_detail_list, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TroubleCodeBean.DetailBean.DataList item) {
        helper.setText(R.id.tv_name, item.troubleCode)
                .setText(R.id.tv_des, item.troubleClass)
                .setText(R.id.tv_content, item.troubleDesc);
    }
}
