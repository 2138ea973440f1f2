/*
 * Static builders for a WaitDialog with a message, a two-button confirm dialog and a single-choice
 * list. Each returns its dialog without showing it, so the caller must call show().
 */
package com.talrirex.chexiaochong.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.talrirex.chexiaochong.ui.widget.WaitDialog;

/**
 * 对话框
 */
public class DialogHelper {

    public static WaitDialog getWaitDialog(Context context, String message) {
        WaitDialog dialog = new WaitDialog(context);
        dialog.setMessage(message);
        return dialog;
    }

    /**
     * A confirm dialog; listener runs on 确定, 取消 only closes it.
     */
    public static AlertDialog showDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return showDialog(context, message, listener, "确定", "取消");
    }

    public static AlertDialog showDialog(Context context, String message, DialogInterface.OnClickListener listener,
                                         String positive, String negative) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positive, listener)
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }

    public static AlertDialog showItemListDialog(Context context, String title, String[] items, int checkedItem,
                                                 DialogInterface.OnClickListener listener) {
        // checkedItem is the index shown as selected, or -1 for none. The listener receives the
        // tapped index as which, and a tap does not close the dialog, so the listener has to
        // dismiss it.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, checkedItem, listener)
                .create();
    }
}
