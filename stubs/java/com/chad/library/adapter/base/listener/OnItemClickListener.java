/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): listener.OnItemClickListener,
 * added with RecyclerView.addOnItemTouchListener. It watches the touches with a GestureDetector
 * and, on a tap over a data row of a BaseQuickAdapter, calls onSimpleItemClick with the row's
 * adapter position (so adapter.getData().get(position) is the tapped item).
 */
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector mGestureDetector;
    private RecyclerView mRecyclerView;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (mGestureDetector == null || mRecyclerView != rv) {
            mRecyclerView = rv;
            mGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    onTap(event);
                    return true;
                }
            });
        }
        mGestureDetector.onTouchEvent(e);
        // Only watches: the rows and the list keep their own touch handling.
        return false;
    }

    private void onTap(MotionEvent event) {
        if (!(mRecyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        View child = mRecyclerView.findChildViewUnder(event.getX(), event.getY());
        if (child == null) {
            return;
        }
        int position = mRecyclerView.getChildAdapterPosition(child);
        BaseQuickAdapter adapter = (BaseQuickAdapter) mRecyclerView.getAdapter();
        // Taps on the load-more footer or the empty view are not item clicks.
        if (position == RecyclerView.NO_POSITION || position >= adapter.getData().size()) {
            return;
        }
        onSimpleItemClick(adapter, child, position);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
