/*
 * Describes one image load: the target view, the URL and the placeholder resource. Builder sets
 * these step by step, and package code such as ImageLoaderUtil reads them. Once built, the fields
 * cannot change.
 */
package com.talrirex.chexiaochong.image;

import android.widget.ImageView;

/**
 * 一次图片加载：目标控件、地址和占位图
 */
public class ImageLoader {

    final ImageView imgView;
    final String url;
    final int placeHolder;

    private ImageLoader(Builder builder) {
        imgView = builder.imgView;
        url = builder.url;
        placeHolder = builder.placeHolder;
    }

    public static class Builder {
        private ImageView imgView;
        private String url;
        /**
         * Stays 0 when not set, which ImageLoaderUtil reads as no placeholder.
         */
        private int placeHolder;

        public Builder imgView(ImageView imgView) {
            this.imgView = imgView;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder placeHolder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public ImageLoader build() {
            return new ImageLoader(this);
        }
    }
}
