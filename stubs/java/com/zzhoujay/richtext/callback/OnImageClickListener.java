/* Stand-in for RichText (com.zzhoujay.richtext) callback.OnImageClickListener: told which image of
 * the text was clicked. */
package com.zzhoujay.richtext.callback;

import java.util.List;

public interface OnImageClickListener {

    /**
     * @param imageUrls the sources of all images of the text, in order
     * @param position  the index of the clicked one
     */
    void imageClicked(List<String> imageUrls, int position);
}
