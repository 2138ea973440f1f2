package com.talrirex.chexiaochong.ui.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LoadMoreSpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * @param outRect 边界
     * @param view    recyclerView ItemView
     * @param parent  recyclerView
     * @param state   recycler 内部数据管理
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adds a 20 px gap under every item, the last one included. The value is in raw pixels,
        // not dp.
        outRect.bottom = 20;
    }
}
