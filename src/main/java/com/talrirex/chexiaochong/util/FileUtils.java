package com.talrirex.chexiaochong.util;

import android.content.Context;

import java.io.File;

/**
 * 文件路径
 */
public class FileUtils {

    /**
     * A new file in the cache folder for a cropped picture.
     */
    public static File getDiskCachePicture(Context context) {
        File dir = new File(context.getCacheDir(), "picture");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }
}
