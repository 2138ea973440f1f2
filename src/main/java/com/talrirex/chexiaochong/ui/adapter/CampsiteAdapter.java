/*
 * Supplies AdapterView rows from a list of SearchConditionsBean, each row a TextView from
 * item_mating_more that shows the entry's name with its drawable above the text. setData swaps the
 * whole list and getData reads it back. getView reuses recycled rows through the CampsiteMain
 * holder stored in each row's tag.
 */
package com.talrirex.chexiaochong.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.qqtheme.framework.util.ConvertUtils;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.data.bean.SearchConditionsBean;

import java.util.ArrayList;
import java.util.List;

public class CampsiteAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts as an empty list, so getCount returns 0 until setData is called.
     */
    private List<SearchConditionsBean> mFeeds = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public CampsiteAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public List<SearchConditionsBean> getData() {
        return mFeeds;
    }

    /**
     * Only the reference is replaced and nothing is refreshed here, so the caller must call
     * notifyDataSetChanged for the new list to show.
     */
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
        // A row is inflated only when no recycled view is given, and its TextView is cached in the
        // tag so later binds skip findViewById.
        View rowView = convertView;
        if (null == rowView) {
            CampsiteMain campsiteMain = new CampsiteMain();
            rowView = layoutInflater.inflate(R.layout.item_mating_more, viewGroup, false);
            campsiteMain.txt_name = rowView.findViewById(R.id.txt_name);
            rowView.setTag(campsiteMain);
        } else {
            rowView = convertView;
        }
        final CampsiteMain holder = (CampsiteMain) rowView.getTag();
        SearchConditionsBean conditionBean = mFeeds.get(i);
        // Context.getDrawable exists only from API 21, so older devices show the name without an
        // icon. The padding of 4 is converted to pixels by ConvertUtils.toPx before it is applied.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable img = mContext.getDrawable(conditionBean.getDrawableId());
            if(img != null) {
                holder.txt_name.setCompoundDrawablePadding(ConvertUtils.toPx(mContext,4));
                holder.txt_name.setCompoundDrawablesWithIntrinsicBounds(null,img,null,null);
            }
        }
        holder.txt_name.setText(conditionBean.getName());
        return rowView;
    }

    /**
     * Holder kept in each row's tag; it holds the one TextView the row binds.
     */
    class CampsiteMain {

        public TextView txt_name;
    }
}
