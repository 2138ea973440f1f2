/* Stand-in for the QR scanner library lib_zxing (com.uuzuche.lib_zxing.activity.CodeUtils): the
 * keys and values of a scan result, as CaptureActivity returns them in its result extras. */
package com.uuzuche.lib_zxing.activity;

public class CodeUtils {

    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAIL = 2;
}
