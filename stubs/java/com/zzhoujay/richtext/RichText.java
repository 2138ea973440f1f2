/* Stand-in for RichText (com.zzhoujay.richtext) RichText: fromHtml(text) returns the config builder
 * whose into(TextView) shows the text through android.text.Html, with a grey placeholder for each
 * image (images are not downloaded) and image clicks handed to the OnImageClickListener. */
package com.zzhoujay.richtext;

import android.content.Context;

public class RichText {

    RichText() {
    }

    /**
     * The library keeps downloaded images there; this stand-in downloads none, so there is nothing
     * to set up.
     */
    public static void initCacheDir(Context context) {
    }

    public static RichTextConfig.RichTextConfigBuild fromHtml(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }
}
