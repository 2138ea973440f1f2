/*
 * Builds a 48 dp title bar in code inside a FrameLayout. A start-aligned group holds a back icon
 * and a hidden 关闭 text, the title sits in the middle, and the end holds either a text or an icon.
 * Each optional view stays hidden until a setter shows it, and the setters for the right text and
 * right icon hide each other. onMeasure measures twice so it can set the title's margins from the
 * widths of whichever side views are visible.
 */
package com.talrirex.chexiaochong.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏：返回、关闭、标题，右侧文字或图标
 */
public class NavigationView extends FrameLayout {

    private final ImageView mImageBack;
    private final TextView mTvClose;
    private final TextView mTvTitle;
    private final TextView mTvRight;
    private final ImageView mImageRight;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = dp(12);
        setMinimumHeight(dp(48));
        // A background given in the XML attributes is kept; white is only the fallback.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        LinearLayout left = new LinearLayout(context);
        left.setGravity(Gravity.CENTER_VERTICAL);
        mImageBack = new ImageView(context);
        mImageBack.setImageDrawable(ContextCompat.getDrawable(context, android.R.drawable.ic_media_previous));
        mImageBack.setColorFilter(Color.parseColor("#333333"));
        mImageBack.setPadding(padding, padding, padding, padding);
        mImageBack.setContentDescription("返回");
        mImageBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back works only when the bar's context is itself an Activity; with any other
                // context the tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        left.addView(mImageBack, new LinearLayout.LayoutParams(dp(48), dp(48)));
        mTvClose = newText(context, 15);
        mTvClose.setText("关闭");
        mTvClose.setVisibility(GONE);
        left.addView(mTvClose);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48), Gravity.START | Gravity.CENTER_VERTICAL));

        mTvTitle = newText(context, 17);
        mTvTitle.setSingleLine(true);
        mTvTitle.setMaxWidth(dp(220));
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        addView(mTvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        mTvRight = newText(context, 15);
        mTvRight.setVisibility(GONE);
        addView(mTvRight, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48), Gravity.END | Gravity.CENTER_VERTICAL));

        mImageRight = new ImageView(context);
        mImageRight.setPadding(padding, padding, padding, padding);
        mImageRight.setVisibility(GONE);
        addView(mImageRight, new LayoutParams(dp(48), dp(48), Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * The title stays between the side views: centred on the bar where it fits, else moved clear of
     * the wider side, and cut short with an ellipsis when the space between them is too narrow.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The right slot counts as the wider of its two views, because the setters show only one
        // of them at a time.
        int left = shownWidth(mImageBack) + shownWidth(mTvClose);
        int right = Math.max(shownWidth(mTvRight), shownWidth(mImageRight));
        LayoutParams params = (LayoutParams) mTvTitle.getLayoutParams();
        params.leftMargin = left;
        params.rightMargin = right;
        // The second pass measures the title inside the space left by both margins, so a long
        // title is cut short there as well as by its 220 dp maximum.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = mTvTitle.getMeasuredWidth();
        // Example at density 1: a bar of 360, left 48, right 48 and a title of 100 give min(130,
        // 212) = 130, which beats 48, so the title is centred. With right 96 and a title squeezed
        // to 216, min(72, 48) = 48, so the title sits just after the back icon. The new margin
        // takes effect at layout time.
        params.leftMargin = Math.max(left, Math.min((getMeasuredWidth() - width) / 2, getMeasuredWidth() - right - width));
    }

    private static int shownWidth(View view) {
        // Measuring skips a GONE view, so its measured width may be stale; it counts as 0 here.
        return view.getVisibility() == GONE ? 0 : view.getMeasuredWidth();
    }

    private TextView newText(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(12), 0, dp(12), 0);
        return tv;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 12 dp at density 2.625 is 31.5, plus 0.5 gives 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setNavigationTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setNavigationTitleAndColor(String title, int colorRes) {
        mTvTitle.setText(title);
        mTvTitle.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setNavigationRight(String text, OnClickListener listener) {
        mImageRight.setVisibility(GONE);
        mTvRight.setText(text);
        mTvRight.setVisibility(VISIBLE);
        mTvRight.setOnClickListener(listener);
    }

    public void setNavigationRight(int drawableRes, OnClickListener listener) {
        mTvRight.setVisibility(GONE);
        mImageRight.setImageResource(drawableRes);
        mImageRight.setVisibility(VISIBLE);
        mImageRight.setOnClickListener(listener);
    }

    /**
     * Only sets the listener. The right text stays hidden until another setter makes it visible,
     * and the icon's listener is left as it was.
     */
    public void setNavigationRight(OnClickListener listener) {
        mTvRight.setOnClickListener(listener);
    }

    /**
     * Keeps whatever click listener the right text already has.
     */
    public void setNavigationRightTextAndColor(String text, int colorRes) {
        mImageRight.setVisibility(GONE);
        mTvRight.setText(text);
        mTvRight.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        mTvRight.setVisibility(VISIBLE);
    }

    public TextView getNavigationTvRight() {
        return mTvRight;
    }

    public ImageView getNavigationImageBack() {
        return mImageBack;
    }

    public void setNavigationLeftDrawable(int drawableRes) {
        // Removes the grey tint put on the default back icon, so the new drawable keeps its own
        // colours.
        mImageBack.clearColorFilter();
        mImageBack.setImageResource(drawableRes);
    }

    /**
     * colorRes is a colour resource id.
     */
    public void setBackground(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Shows the close control beside back.
     */
    public void setOnClickListenerNavigationClose(OnClickListener listener) {
        mTvClose.setVisibility(VISIBLE);
        mTvClose.setOnClickListener(listener);
    }
}
