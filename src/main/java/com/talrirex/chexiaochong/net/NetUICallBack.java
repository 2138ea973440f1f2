/*
 * Adds UI behaviour to the network callback: it shows a wait dialog on start, drops it on
 * response, failure or finish, and moves each outcome to the main thread through a Handler on the
 * main looper. A response counts as success when its result is 0, read from the JSON text when T
 * is String and from BaseBean.result otherwise. Success goes to the abstract uiSuccess and
 * anything else to uiError, which toasts resultNote. Exceptions become a short toast in uiFauile,
 * and uiFinish runs last. Subclasses implement uiSuccess and may override the other ui hooks.
 */
package com.talrirex.chexiaochong.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.talrirex.chexiaochong.ui.widget.WaitDialog;
import com.talrirex.chexiaochong.util.DialogHelper;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求后UI操作
 */
public abstract class NetUICallBack<T> extends NetCallBack<T> {

    /**
     * Read only in onStart, so hide() or show() must be called before the request starts.
     */
    boolean showProgress = true;
    WaitDialog waitDialog;
    Context mContext;
    /**
     * Lets results that arrive on OkHttp worker threads touch views and show toasts.
     */
    Handler mHandler;

    public NetUICallBack(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public NetUICallBack hide() {
        showProgress = false;
        return this;
    }

    public NetUICallBack show() {
        showProgress = true;
        return this;
    }

    /**
     * Not posted through mHandler, so it runs on whatever thread calls addRequestPost. The dialog
     * is created once and reused while waitDialog still holds it.
     */
    @Override
    public void onStart() {
        if (showProgress) {
            if (waitDialog == null) {
                waitDialog = DialogHelper.getWaitDialog(mContext, "加载中...");
            }
            if (waitDialog != null && !waitDialog.isShowing()) {
                waitDialog.show();
            }
        }
    }

    @Override
    public void onResponse(final T result) {
        // Clearing the field lets the next onStart build a fresh dialog.
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }

        // With T as String the raw text is parsed only to read result: {"result":0} goes to
        // uiSuccess and {"result":3} to uiError. Text that is not JSON or has no result field is
        // only printed, and no ui method runs.
        if (result instanceof String) {
            String res = (String) result;
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(res);
                if (jsonObject.getInt("result") == 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            uiSuccess(result);
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            uiError(result);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            final BaseBean baseEntity = (BaseBean) result;
            // A null bean, as Gson returns for an empty body, is reported as a connection failure.
            if (baseEntity == null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        uiFauile("无法和服务器建立连接");
                    }
                });
            } else {
                if (baseEntity.result == 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            uiSuccess(result);
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            uiError(result);
                        }
                    });
                }
            }
        }
    }


    /**
     * Checks run from specific to general: ConnectException and ConnectTimeoutException are
     * IOExceptions, and SocketTimeoutException is an InterruptedIOException, so moving the
     * IOException branch up would hide those messages.
     */
    @Override
    public void onFauile(final Exception e) {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String msg = "网络异常";
                if (e instanceof ConnectException) {
                    msg = "无法和服务器建立连接";
                } else if (e instanceof ConnectTimeoutException) {
                    msg = "与服务器建立连接超时";
                } else if (e instanceof SocketTimeoutException) {
                    msg = "服务器读取数据超时";
                } else if (e instanceof UnknownHostException) {
                    // keeps the default message
                } else if (e instanceof InterruptedIOException) {
                    msg = "网络连接失败";
                } else if (e instanceof IOException) {
                    // A "Socket closed" or "Canceled" message, as cancelled calls give, returns
                    // with no toast; other IOExceptions keep the default message.
                    if ("Socket closed".equals(e.getLocalizedMessage()) || "Canceled".equals(e.getLocalizedMessage())) {
                        return;
                    }
                } else {
                    // Non-IO exceptions, such as the JsonSyntaxException NetUtils passes on, land
                    // here.
                    msg = "请求异常";
                }
                uiFauile(msg);
            }
        });
    }

    @Override
    public void onFinish() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }

        // Posted after the uiSuccess, uiError or uiFauile runnable from the same thread, so the
        // main looper runs uiFinish after them.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                uiFinish();
            }
        });
    }

    public abstract void uiSuccess(T result);

    /**
     * Any exception, such as JSON without resultNote, is swallowed, so nothing is shown in that
     * case.
     */
    public void uiError(T result) {
        try {
            if (result instanceof String) {
                JSONObject jsonObject = new JSONObject((String) result);
                if (!TextUtils.isEmpty(jsonObject.getString("resultNote")))
                    Toast.makeText(mContext, jsonObject.getString("resultNote"), Toast.LENGTH_LONG).show();
            } else {
                BaseBean bean = (BaseBean) result;
                if (!TextUtils.isEmpty(bean.resultNote))
                    Toast.makeText(mContext, bean.resultNote, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
    }

    public void uiFauile(String msg) {
        if (!TextUtils.isEmpty(msg))
            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }

    public void uiFinish() {

    }
}
