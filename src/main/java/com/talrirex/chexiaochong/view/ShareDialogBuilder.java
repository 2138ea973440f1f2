/*
 * The fluent setters collect title, content, url and image url into one Share, and create() builds
 * the AlertDialog of targets. Picking a target shows a wait dialog and calls OpenBuilder with this
 * object as its listener. The three listener callbacks each close the wait dialog and then toast
 * success, failure or cancellation. mLoading is the one piece of state shared between the pick and
 * those callbacks, and cancelLoading can be called from either side.
 */
package com.talrirex.chexiaochong.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.talrirex.chexiaochong.data.bean.Share;
import com.talrirex.chexiaochong.ui.widget.WaitDialog;
import com.talrirex.chexiaochong.util.DialogHelper;
import com.talrirex.chexiaochong.util.ToastUtils;

import java.util.HashMap;

/**
 * The share dialog of the web pages: it lists the share targets and hands the picked one to
 * OpenBuilder, showing "正在分享..." until the outcome arrives.
 */
public class ShareDialogBuilder implements PlatformActionListener {

    private static final String[] TARGETS = {"微信好友", "微信朋友圈", "QQ", "支付宝"};

    private final Activity mActivity;
    /**
     * There is one Share per builder, and the setters change it in place. A share reads whatever
     * values are set at the moment a target is picked, so values set after create() still take
     * effect.
     */
    private final Share mShare = new Share();
    private WaitDialog mLoading;

    private ShareDialogBuilder(Activity activity) {
        mActivity = activity;
    }

    public static ShareDialogBuilder with(Activity activity) {
        return new ShareDialogBuilder(activity);
    }

    public ShareDialogBuilder title(String title) {
        mShare.setTitle(title);
        return this;
    }

    public ShareDialogBuilder content(String content) {
        mShare.setContent(content);
        return this;
    }

    public ShareDialogBuilder url(String url) {
        mShare.setUrl(url);
        return this;
    }

    public ShareDialogBuilder imageUrl(String imageUrl) {
        mShare.setImageUrl(imageUrl);
        return this;
    }

    public ShareDialogBuilder build() {
        return this;
    }

    public AlertDialog create() {
        return new AlertDialog.Builder(mActivity)
                .setTitle("分享到")
                .setItems(TARGETS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(which);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    /**
     * Closes a "正在分享..." left open, e.g. when the user comes back from the share target.
     */
    public void cancelLoading() {
        // The isShowing check avoids dismissing a dialog that is already closed. The field is
        // cleared in either case, so a second call does nothing.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
        mLoading = null;
    }

    /**
     * The index is the position in TARGETS: 0 is WeChat friends, 1 is moments and 2 is QQ. Any
     * other index, including 3, goes to Alipay.
     */
    private void share(int target) {
        // The wait dialog is shown before the share starts, so it covers the time until one of the
        // callbacks below closes it.
        mLoading = DialogHelper.getWaitDialog(mActivity, "正在分享...");
        mLoading.show();
        OpenBuilder builder = OpenBuilder.with(this, mActivity).useWechat();
        switch (target) {
            case 0:
                builder.shareToWeiChat(mShare);
                break;
            case 1:
                builder.shareToWeiChatCircle(mShare);
                break;
            case 2:
                builder.shareToQQ(mShare);
                break;
            default:
                builder.shareToAlipay(mShare);
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // Each outcome closes the wait dialog first, so the toast is not hidden behind it.
        cancelLoading();
        ToastUtils.showShortToast(mActivity, "分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        cancelLoading();
        ToastUtils.showShortToast(mActivity, "分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        cancelLoading();
        ToastUtils.showShortToast(mActivity, "分享已取消");
    }
}
