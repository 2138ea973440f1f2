/*
 * A wait dialog with no title and one message line from the dialog_wait layout; tapping outside it
 * does not close it.
 */
package com.talrirex.chexiaochong.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.talrirex.chexiaochong.R;

/**
 * 加载中对话框。dismiss may be called from any thread.
 */
public class WaitDialog extends Dialog {

    private final TextView mMessage;

    public WaitDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wait);
        setCanceledOnTouchOutside(false);
        mMessage = findViewById(R.id.tv_wait_message);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }
}
