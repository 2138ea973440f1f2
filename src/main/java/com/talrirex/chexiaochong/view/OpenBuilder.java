package com.talrirex.chexiaochong.view;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.talrirex.chexiaochong.data.bean.Share;

/**
 * Shares a Share to one platform through ShareSDK: the platform's share parameters are filled from
 * the Share and handed, with the listener, to the platform, which reports how the share ended.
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
        share("Wechat", share);
    }

    public void shareToWeiChatCircle(Share share) {
        share("WechatMoments", share);
    }

    public void shareToQQ(Share share) {
        share("QQ", share);
    }

    public void shareToAlipay(Share share) {
        share("Alipay", share);
    }

    private void share(String platformName, Share share) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(share.getTitle());
        params.setText(share.getContent());
        params.setUrl(share.getUrl());
        params.setImageUrl(share.getImageUrl());
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(mListener);
        platform.share(params);
    }
}
