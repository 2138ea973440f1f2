/*
 * Stacks three text lines in the panel, in the order the constructor creates them: name, address,
 * then distance and kind. setDetail fills them from one place's data, and the show and dismiss
 * hooks of the base class go on to the Callback. The Callback is called on every tap, show and
 * dismiss, so it must not be null.
 */
package com.talrirex.chexiaochong.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.talrirex.chexiaochong.data.bean.MapListBean;

/**
 * The card of a tapped map place: its name, address, distance and kind. A tap on the card selects
 * it (position 0). onDismiss is reported every time the card closes.
 */
public class MarkDetalWindow extends AnchoredPopupWindow {

    public interface Callback {
        void onSelect(MarkDetalWindow dialog, int position);

        void onDismiss();

        void onShow();
    }

    private final Callback mCallback;
    private final TextView mTvName;
    private final TextView mTvAddress;
    private final TextView mTvDistance;

    public MarkDetalWindow(Context context, Callback callback) {
        super(context);
        mCallback = callback;
        int padding = dp(16);
        mPanel.setPadding(padding, padding, padding, padding);
        mTvName = addText(17, "#333333");
        mTvName.setTypeface(Typeface.DEFAULT_BOLD);
        mTvAddress = addText(14, "#666666");
        mTvDistance = addText(14, "#999999");
        mPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onSelect(MarkDetalWindow.this, 0);
            }
        });
    }

    /**
     * Creates a line at the given sp size and hex colour, with 2 dp above and below, and appends
     * it to the panel. The order of the calls sets the order of the lines, and the returned view
     * is kept so setDetail can fill it.
     */
    private TextView addText(int sp, String color) {
        TextView tv = new TextView(mContext);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.parseColor(color));
        tv.setPadding(0, dp(2), 0, dp(2));
        mPanel.addView(tv);
        return tv;
    }

    public void setDetail(Context context, MapListBean.DetailBean.DataBean data, String id) {
        mTvName.setText(data.name);
        mTvAddress.setText(data.address);
        // An empty address hides its line, so the distance line moves up instead of leaving a gap.
        mTvAddress.setVisibility(TextUtils.isEmpty(data.address) ? View.GONE : View.VISIBLE);
        // Only dataType 1, 2 and 3 have a kind label, and any other value adds no text.
        String kind = data.dataType == 1 ? "营地" : data.dataType == 2 ? "驿站" : data.dataType == 3 ? "房车" : "";
        // Example: distence "3.2" and dataType 1 give "距离您 3.2KM  营地". With no distance only "营地"
        // is left, and with a distance but no kind, trim drops the trailing spaces.
        String distance = TextUtils.isEmpty(data.distence) ? "" : "距离您 " + data.distence + "KM  ";
        mTvDistance.setText((distance + kind).trim());
    }

    @Override
    protected void onPopupShow() {
        mCallback.onShow();
    }

    @Override
    protected void onPopupDismiss() {
        mCallback.onDismiss();
    }
}
