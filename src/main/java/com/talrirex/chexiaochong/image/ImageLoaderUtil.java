package com.talrirex.chexiaochong.image;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * 图片加载，交给 Glide
 */
public class ImageLoaderUtil {

    private static final ImageLoaderUtil sInstance = new ImageLoaderUtil();

    private ImageLoaderUtil() {
    }

    public static ImageLoaderUtil getInstance() {
        return sInstance;
    }

    /**
     * Without a URL the placeholder is shown. No cross-fade: a CircleImageView copies the picture
     * once when it is set, so it would keep the fade's first frame, the placeholder.
     */
    public void loadImage(Context context, ImageLoader loader) {
        if (TextUtils.isEmpty(loader.url)) {
            if (loader.placeHolder != 0) {
                loader.imgView.setImageResource(loader.placeHolder);
            }
            return;
        }
        DrawableRequestBuilder<String> request = Glide.with(context).load(loader.url).dontAnimate();
        if (loader.placeHolder != 0) {
            request = request.placeholder(loader.placeHolder).error(loader.placeHolder);
        }
        request.into(loader.imgView);
    }
}
