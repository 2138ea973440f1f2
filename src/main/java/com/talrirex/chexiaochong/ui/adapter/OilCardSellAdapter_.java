/*
 * Supplies oil card products from a list of OilSellInfo, each row inflated from item_oil_card_sell
 * and showing the product image, loaded with Glide, above its title. setData swaps the list and
 * refreshes. setIndex stores a selected position and refreshes. clear empties the current list
 * without refreshing.
 */
package com.talrirex.chexiaochong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.data.bean.OilSellBean;

import java.util.ArrayList;

public class OilCardSellAdapter_ extends BaseAdapter {
    private boolean showChk=true;
    /**
     * Starts at -1, outside any valid position, until setIndex or the two-argument constructor
     * sets it.
     */
    private int select=-1;
    /**
     * Empties the list object held now, which is the same object passed to setData or a list
     * constructor, so the caller's list is emptied too; call notifyDataSetChanged afterwards.
     */
    public void clear(){
        _items.clear();
    }
    public void setData(ArrayList<OilSellBean.DetailBean.OilSellInfo> arrayList){
        _items=arrayList;
        notifyDataSetChanged();
    }
    public void setIndex(int index){
        select=index;
        notifyDataSetChanged();
    }
    private ArrayList<OilSellBean.DetailBean.OilSellInfo> _items=new ArrayList<OilSellBean.DetailBean.OilSellInfo>();
    /**
     * getView loads images with the list's own context, so every constructor's adapter can show
     * them.
     */
    public OilCardSellAdapter_(Context context){
       mContext=context;
    }
    /**
     * The list constructors keep the given list itself rather than a copy, and they leave mContext
     * null.
     */
    public OilCardSellAdapter_(ArrayList<OilSellBean.DetailBean.OilSellInfo> array){
      _items=array;
    }
    public OilCardSellAdapter_(ArrayList<OilSellBean.DetailBean.OilSellInfo> array,int index){
        _items=array;
        select=index;
    }
    private Context mContext;
    @Override
    public int getCount() {
        return _items.size();
    }

    @Override
    public OilSellBean.DetailBean.OilSellInfo getItem(int i) {
        return _items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private class DialogHolder {

        public ImageView ivCard;
        public TextView tvExpain;

    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View rowView=convertView;
        if(convertView==null){
            DialogHolder holder = new DialogHolder();
            // With a null parent, the layout's root LayoutParams are not applied, so the list
            // gives the row its default ones.
            rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_oil_card_sell, null, false);
            holder.tvExpain=rowView.findViewById(R.id.tv_expain);
            holder.ivCard =rowView.findViewById(R.id.iv_card);
            rowView.setTag(holder);
        }else{
            rowView=convertView;
        }
        // The holder from the tag supplies both views, so a recycled row is rebound without
        // findViewById.
        DialogHolder holder=(DialogHolder)rowView.getTag();
        Glide.with(viewGroup.getContext()).load(getItem(i).goodsImgUrl).into(holder.ivCard);
        holder.tvExpain.setText(getItem(i).title);
        return rowView;
    }

    public boolean isShowChk() {
        return showChk;
    }

    public void setShowChk(boolean showChk) {
        this.showChk = showChk;
    }
}
