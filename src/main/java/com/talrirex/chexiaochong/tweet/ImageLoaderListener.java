/*
 * Lets callers supply how an image path is shown in an ImageView.
 */
package com.talrirex.chexiaochong.tweet;

import android.widget.ImageView;

public interface ImageLoaderListener {
    void displayImage(ImageView imageView, String imagePath);
}
