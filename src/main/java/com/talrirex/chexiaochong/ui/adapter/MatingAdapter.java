/*
 * Supplies checkable option tiles for a list of SearchConditionsBean, building each tile in code
 * as a CheckableMatingView and setting its title and drawable from the entry. setData swaps the
 * list but does not refresh the view by itself.
 */
package com.talrirex.chexiaochong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talrirex.chexiaochong.data.bean.SearchConditionsBean;
import com.talrirex.chexiaochong.view.CheckableMatingView;

import java.util.ArrayList;
import java.util.List;

public class MatingAdapter extends BaseAdapter {
    private Context mContext;
    private List<SearchConditionsBean> mFeeds = new ArrayList<>();

    public MatingAdapter(Context context) {
        mContext = context;
    }

    public List<SearchConditionsBean> getData() {
        return mFeeds;
    }

    public void setData(List<SearchConditionsBean> feeds) {
        mFeeds = feeds;
    }


    @Override
    public int getCount() {
        return mFeeds.size();
    }

    @Override
    public SearchConditionsBean getItem(int i) {
        return mFeeds.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        SearchConditionsBean feedBean = getItem(i);
        // A recycled view is reused as it is, with no holder, and the casts hold because every
        // view this adapter creates is a CheckableMatingView. Every bind clears the checked state,
        // so a tile is unchecked after each refresh and any selection has to be tracked outside
        // this adapter.
        if (null == convertView)
            convertView = new CheckableMatingView(mContext);
        ((CheckableMatingView) convertView).setTitle(feedBean.getName());
        ((CheckableMatingView) convertView).setDrawable(feedBean.getDrawableId());
        ((CheckableMatingView) convertView).setChecked(false);
        return convertView;
    }
}
