/*
 * Builds one card per member level from a list held by reference, shows the level's name and
 * whether it is bought, and passes a card click to an outside listener together with that level's
 * MemberInfo.
 */
package com.talrirex.chexiaochong.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.data.bean.MemberInfo;

import java.util.List;

/**
 * The member level cards of the mine screen, one per level, each saying whether it is bought.
 * The click listener is read at click time, so it may be set after the adapter.
 */
public class SnapAdapter extends RecyclerView.Adapter<SnapAdapter.ViewHolder> {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, MemberInfo data);
    }

    private final Context mContext;
    /**
     * Kept as passed and not copied, so changes to the caller's list appear only after the caller
     * notifies the adapter.
     */
    private final List<MemberInfo> mList;
    private OnRecyclerViewItemClickListener mListener;

    public SnapAdapter(Context context, List<MemberInfo> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_snap_member, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MemberInfo info = mList.get(position);
        holder.tvName.setText(info.memberName);
        // Only isBuy "0" counts as not bought. Any other value, null included, shows 已开通.
        holder.tvStatus.setText("0".equals(info.isBuy) ? "未开通，点击开通" : "已开通");
        // A new listener is set on every bind because holders are reused. It captures the
        // MemberInfo of the position being bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing.
                if (mListener != null) {
                    mListener.onItemClick(v, info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, so onBindViewHolder is never reached with it.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_member_name);
            tvStatus = itemView.findViewById(R.id.tv_member_status);
        }
    }
}
