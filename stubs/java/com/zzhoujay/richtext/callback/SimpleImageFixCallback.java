/* Stand-in for RichText (com.zzhoujay.richtext) callback.SimpleImageFixCallback: an ImageFixCallback
 * that changes nothing, to override as needed. */
package com.zzhoujay.richtext.callback;

import com.zzhoujay.richtext.ImageHolder;

public class SimpleImageFixCallback implements ImageFixCallback {

    @Override
    public void onInit(ImageHolder holder) {
    }
}
