/* Stand-in for the WeChat Pay and Alipay SDKs, behind the project's payment helper
 * (com.talrirex.chexiaochong.pay.JPay): no payment can complete here, so every payment answers
 * onPayCancel on the main thread and the order stays unpaid. */
package com.talrirex.chexiaochong.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class JPay {

    public enum PayMode {
        ALIPAY, WXPAY
    }

    public interface JPayListener {
        void onPaySuccess();

        void onPayError(int error_code, String message);

        void onPayCancel();

        void onUUPay(String status, String msg, String resultPay);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private JPay(Activity activity) {
    }

    public static JPay getIntance(Activity activity) {
        return new JPay(activity);
    }

    public void toWxPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp,
                        String sign, JPayListener listener) {
        cancel(listener);
    }

    public void toPay(PayMode payMode, String payParameters, JPayListener listener) {
        cancel(listener);
    }

    private void cancel(final JPayListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPayCancel();
            }
        });
    }
}
