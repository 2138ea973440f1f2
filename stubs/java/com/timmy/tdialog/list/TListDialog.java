/*
 * Stand-in for TDialog (com.timmy.tdialog): list.TListDialog, a TDialog whose layout holds a
 * RecyclerView with the id recycler_view. It sets a vertical LinearLayoutManager and the given
 * TBaseAdapter there, and routes taps on rows to OnAdapterItemClickListener with the dialog.
 */
package com.timmy.tdialog.list;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.TBaseAdapter;
import com.timmy.tdialog.listener.OnBindViewListener;

public class TListDialog extends TDialog {

    private TBaseAdapter mAdapter;
    private TBaseAdapter.OnAdapterItemClickListener mAdapterItemClickListener;

    public TListDialog() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void bindView(View view) {
        super.bindView(view);
        // Looked up by name, so this class needs no R of its own.
        int id = getResources().getIdentifier("recycler_view", "id", getContext().getPackageName());
        RecyclerView recyclerView = id == 0 ? null : view.findViewById(id);
        if (recyclerView == null) {
            throw new IllegalArgumentException("TListDialog layout needs a RecyclerView with id recycler_view");
        }
        if (mAdapter != null) {
            mAdapter.setTDialog(this);
            mAdapter.setOnAdapterItemClickListener(mAdapterItemClickListener);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(mAdapter);
        }
    }

    public static class Builder {

        private final TListDialog dialog = new TListDialog();

        public Builder(FragmentManager fragmentManager) {
            dialog.mFragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(int layoutRes) {
            dialog.mLayoutRes = layoutRes;
            return this;
        }

        public Builder setHeight(int heightPx) {
            dialog.mHeight = heightPx;
            return this;
        }

        public Builder setScreenWidthAspect(Context context, float widthAspect) {
            dialog.mWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * widthAspect);
            return this;
        }

        public Builder setGravity(int gravity) {
            dialog.mGravity = gravity;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            dialog.mOnBindViewListener = listener;
            return this;
        }

        public Builder setAdapter(TBaseAdapter adapter) {
            dialog.mAdapter = adapter;
            return this;
        }

        public Builder setOnAdapterItemClickListener(TBaseAdapter.OnAdapterItemClickListener listener) {
            dialog.mAdapterItemClickListener = listener;
            return this;
        }

        public TListDialog create() {
            return dialog;
        }
    }
}
