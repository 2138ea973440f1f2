package com.talrirex.chexiaochong.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.PlatformActionListener;

import com.talrirex.chexiaochong.data.bean.Share;

/**
 * Shares a Share to one platform through ShareSDK and reports the outcome to the listener. The
 * platforms cannot be reached here, so every share ends as cancelled: onCancel(null, 0) on the
 * main thread.
 */
public class OpenBuilder {

    private final PlatformActionListener mListener;
    private final Activity mActivity;

    private OpenBuilder(PlatformActionListener listener, Activity activity) {
        mListener = listener;
        mActivity = activity;
    }

    public static OpenBuilder with(PlatformActionListener listener, Activity activity) {
        return new OpenBuilder(listener, activity);
    }

    /**
     * Selects the WeChat app keys, which every platform share starts from. There are none here.
     */
    public OpenBuilder useWechat() {
        return this;
    }

    public void shareToWeiChat(Share share) {
        reportCancel();
    }

    public void shareToWeiChatCircle(Share share) {
        reportCancel();
    }

    public void shareToQQ(Share share) {
        reportCancel();
    }

    public void shareToAlipay(Share share) {
        reportCancel();
    }

    private void reportCancel() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onCancel(null, 0);
                }
            }
        });
    }
}
