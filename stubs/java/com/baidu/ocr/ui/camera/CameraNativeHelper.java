/* Stand-in for Baidu OCR's camera module (com.baidu.ocr.ui.camera.CameraNativeHelper): the native
 * image quality check does not exist here and the stand-in camera needs none, so init does nothing
 * and reports no error. */
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {

    public static void init(Context context, String token, CameraNativeInitCallback callback) {
    }

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }
}
