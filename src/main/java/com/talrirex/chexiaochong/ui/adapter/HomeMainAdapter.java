/*
 * Supplies home-screen tiles from a list of ModuleBean, each tile inflated from item_home_mold
 * with an image and a name. The list is given once in the constructor and held by reference, so
 * changes the caller makes to it show after notifyDataSetChanged. getView reuses recycled tiles
 * through the HomeMain holder kept in the view tag.
 */
package com.talrirex.chexiaochong.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.data.bean.ModuleBean;

import java.util.List;

public class HomeMainAdapter extends BaseAdapter {
    private Context mContext;
    private List<ModuleBean> arrayList;
    private LayoutInflater layoutInflater;

    public HomeMainAdapter(Context context, List<ModuleBean> arrayList) {
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.arrayList = arrayList;
    }



    @Override
    public int getCount() {
        // The list must not be null, since its size is read on every count.
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View rowView = convertView;
        if (null == rowView) {
            HomeMain homeMain = new HomeMain();
            rowView = layoutInflater.inflate(R.layout.item_home_mold, viewGroup, false);
            homeMain.img_home_main = rowView.findViewById(R.id.img_home_main);
            homeMain.atv_home_main = rowView.findViewById(R.id.atv_home_main);
            rowView.setTag(homeMain);
        } else {
            rowView = convertView;
        }
        final HomeMain holder = (HomeMain) rowView.getTag();
        ModuleBean homeMainBean = arrayList.get(i);
        // Glide loads getDrawableId as a resource id and cancels any earlier load into the same
        // ImageView, so a recycled tile does not keep a stale image.
        Glide.with(mContext).load(homeMainBean.getDrawableId()).into(holder.img_home_main);
        holder.atv_home_main.setText(homeMainBean.getName());
        return rowView;
    }

    /**
     * Holder cached in each tile's tag so that findViewById runs only when a tile is first
     * inflated.
     */
    class HomeMain {
        public ImageView img_home_main;
        public AppCompatTextView atv_home_main;
    }
}
