/*
 * Stand-in for TDialog (com.timmy.tdialog): TDialog, a support DialogFragment built by
 * TDialog.Builder. It shows the given layout sized by the screen width/height aspects (or a
 * height in px) at the given gravity, with the given window animation, outside-touch cancel and
 * key listener; it binds the layout through OnBindViewListener and routes clicks on the ids given
 * to addOnClickListener to OnViewClickListener with the dialog.
 */
package com.timmy.tdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

public class TDialog extends DialogFragment {

    private static final String TAG = "TDialog";

    protected FragmentManager mFragmentManager;
    protected int mLayoutRes;
    /** Window size in px; 0 leaves it wrap_content. */
    protected int mWidth;
    protected int mHeight;
    protected int mGravity = Gravity.CENTER;
    protected int mDialogAnimationRes;
    protected boolean mCancelableOutside = true;
    protected DialogInterface.OnKeyListener mOnKeyListener;
    protected OnBindViewListener mOnBindViewListener;
    protected int[] mClickIds;
    protected OnViewClickListener mOnViewClickListener;

    public TDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(mCancelableOutside);
        if (mOnKeyListener != null) {
            dialog.setOnKeyListener(mOnKeyListener);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLayoutRes == 0) {
            // Re-created by the system without its builder settings: nothing to show.
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(mLayoutRes, container, false);
        bindView(view);
        return view;
    }

    /** Binds the inflated layout and wires the click ids; TListDialog adds its list after this. */
    protected void bindView(View view) {
        final BindViewHolder holder = new BindViewHolder(view);
        if (mClickIds != null) {
            for (int id : mClickIds) {
                View child = view.findViewById(id);
                if (child == null) {
                    continue;
                }
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnViewClickListener != null) {
                            mOnViewClickListener.onViewClick(holder, v, TDialog.this);
                        }
                    }
                });
            }
        }
        if (mOnBindViewListener != null) {
            mOnBindViewListener.bindView(holder);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        // The layout draws its own background; the window adds no frame or insets.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = mWidth > 0 ? mWidth : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = mHeight > 0 ? mHeight : WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = mGravity;
        window.setAttributes(params);
        if (mDialogAnimationRes != 0) {
            window.setWindowAnimations(mDialogAnimationRes);
        }
    }

    public TDialog show() {
        mFragmentManager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
        return this;
    }

    static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static class Builder {

        private final TDialog dialog = new TDialog();

        public Builder(FragmentManager fragmentManager) {
            dialog.mFragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(int layoutRes) {
            dialog.mLayoutRes = layoutRes;
            return this;
        }

        public Builder setScreenWidthAspect(Context context, float widthAspect) {
            dialog.mWidth = (int) (screenWidth(context) * widthAspect);
            return this;
        }

        public Builder setScreenHeightAspect(Context context, float heightAspect) {
            dialog.mHeight = (int) (screenHeight(context) * heightAspect);
            return this;
        }

        public Builder setDialogAnimationRes(int animationRes) {
            dialog.mDialogAnimationRes = animationRes;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            dialog.mOnBindViewListener = listener;
            return this;
        }

        public Builder addOnClickListener(int... ids) {
            dialog.mClickIds = ids;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            dialog.mOnViewClickListener = listener;
            return this;
        }

        public Builder setCancelableOutside(boolean cancelableOutside) {
            dialog.mCancelableOutside = cancelableOutside;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
            dialog.mOnKeyListener = keyListener;
            return this;
        }

        public TDialog create() {
            return dialog;
        }
    }
}
