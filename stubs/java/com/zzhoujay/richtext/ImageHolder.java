/* Stand-in for RichText (com.zzhoujay.richtext) ImageHolder: one <img> of the text, its source and
 * the size settings the config gave it; the fix callback may change them before the placeholder is
 * sized. */
package com.zzhoujay.richtext;

import java.util.Locale;

public class ImageHolder {

    public enum ScaleType {
        fit_xy
    }

    /**
     * Size values for size(width, height): as wide as the text view, and the image's own height
     * (the placeholder then takes half its width).
     */
    public static final int MATCH_PARENT = Integer.MAX_VALUE;
    public static final int WRAP_CONTENT = Integer.MIN_VALUE;

    private final String source;
    private boolean autoFix;
    private final int width;
    private final int height;

    ImageHolder(String source, RichTextConfig config) {
        this.source = source;
        this.autoFix = config.autoFix;
        this.width = config.width;
        this.height = config.height;
    }

    /**
     * True when the source names a .gif file.
     */
    public boolean isGif() {
        if (source == null) {
            return false;
        }
        String path = source;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        return path.toLowerCase(Locale.US).endsWith(".gif");
    }

    public boolean isAutoFix() {
        return autoFix;
    }

    public void setAutoFix(boolean autoFix) {
        this.autoFix = autoFix;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
