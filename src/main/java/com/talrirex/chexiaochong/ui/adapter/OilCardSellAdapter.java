/*
 * Supplies rows for a list of OilSellBean entries, each row a CheckableView created in code.
 * getView sets only the checked state, so the entries decide how many rows appear but not what
 * each row shows.
 */
package com.talrirex.chexiaochong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talrirex.chexiaochong.data.bean.OilSellBean;
import com.talrirex.chexiaochong.view.CheckableView;

import java.util.ArrayList;
import java.util.List;

public class OilCardSellAdapter extends BaseAdapter {
    private Context mContext;
    private List<OilSellBean> mFeeds = new ArrayList<>();

    public OilCardSellAdapter(Context context) {
        mContext = context;
    }

    public List<OilSellBean> getData() {
        return mFeeds;
    }

    /**
     * Only the reference is replaced, without a refresh; the caller must call
     * notifyDataSetChanged.
     */
    public void setData(List<OilSellBean> feeds) {
        mFeeds = feeds;
    }


    @Override
    public int getCount() {
        return mFeeds.size();
    }

    @Override
    public OilSellBean getItem(int i) {
        return mFeeds.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        getItem(i);
        // The cast holds because every view this adapter creates is a CheckableView, and each bind
        // resets it to unchecked.
        if (null == convertView)
            convertView = new CheckableView(mContext);
        ((CheckableView) convertView).setChecked(false);
        return convertView;
    }
}
