/*
 * Stand-in for TDialog (com.timmy.tdialog): TBaseAdapter, the list adapter of TListDialog. It
 * inflates the row layout, calls onBind for each item, and reports a tap on a row to
 * OnAdapterItemClickListener with the dialog.
 */
package com.timmy.tdialog.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.timmy.tdialog.TDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class TBaseAdapter<T> extends RecyclerView.Adapter<BindViewHolder> {

    private final int layoutRes;
    private final List<T> datas;
    private OnAdapterItemClickListener<T> adapterItemClickListener;
    private TDialog dialog;

    public TBaseAdapter(int layoutRes, List<T> datas) {
        this.layoutRes = layoutRes;
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    protected abstract void onBind(BindViewHolder holder, int position, T t);

    public interface OnAdapterItemClickListener<T> {
        void onItemClick(BindViewHolder holder, int position, T t, TDialog tDialog);
    }

    public void setTDialog(TDialog tDialog) {
        this.dialog = tDialog;
    }

    public void setOnAdapterItemClickListener(OnAdapterItemClickListener<T> listener) {
        this.adapterItemClickListener = listener;
    }

    @Override
    public BindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        final BindViewHolder holder = new BindViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (adapterItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    adapterItemClickListener.onItemClick(holder, position, datas.get(position), dialog);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BindViewHolder holder, int position) {
        onBind(holder, position, datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
