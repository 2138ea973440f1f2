/*
 * Copies one file's bytes to another in 8 KB chunks, replacing what the target held, and reports
 * success as a boolean.
 */
package com.talrirex.chexiaochong.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件复制
 */
public class StreamUtil {

    public static boolean copyFile(File src, File dst) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            // Both streams are closed before this runs, and a failed copy may leave the target
            // partly written.
            e.printStackTrace();
            return false;
        }
    }
}
