/*
 * Binds each message entry's title, creation time and content to the three text fields of an
 * item_message row.
 */
package com.talrirex.chexiaochong.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.data.bean.MessageBean;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.DetailBean.DataListBean, BaseViewHolder> {
    private Context mContext;

    public MessageAdapter(Context context) {
        super(R.layout.item_message, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.DetailBean.DataListBean item) {
        // Getter values are passed unformatted, so the time appears exactly as the entry stores
        // it.
        helper.setText(R.id.message_title, item.getTitle())
                .setText(R.id.message_time, item.getCreateTime())
                .setText(R.id.message_content, item.getContent());
    }
}
