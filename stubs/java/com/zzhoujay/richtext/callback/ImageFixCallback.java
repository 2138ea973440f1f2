/* Stand-in for RichText (com.zzhoujay.richtext) callback.ImageFixCallback: lets the caller adjust
 * each image's holder before its placeholder is sized. */
package com.zzhoujay.richtext.callback;

import com.zzhoujay.richtext.ImageHolder;

public interface ImageFixCallback {

    void onInit(ImageHolder holder);
}
