package com.talrirex.chexiaochong.ui.widget.loadmore;

import android.os.Handler;
import android.os.Looper;

import com.talrirex.chexiaochong.net.NetUICallBack;

/**
 * The callback of one page request made for a SwipeRefreshMoreView. The caller's uiSuccess puts
 * the rows into the adapter; this class moves the view's current page to the loaded one before
 * uiSuccess runs, and afterwards stops the spinner and ends, completes or fails load-more.
 */
public abstract class SwipeMoreCallBack<T> extends NetUICallBack<T> {

    private final SwipeRefreshMoreView mView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final int mPage;
    private final int mRowsBefore;
    private int mPreviousPage;
    private boolean mResponded;
    private boolean mFailed;

    public SwipeMoreCallBack(SwipeRefreshMoreView view) {
        super(view.getContext());
        // The view's spinner and load-more row show the progress, so no wait dialog.
        hide();
        mView = view;
        mPage = view.getRequestingPage();
        mRowsBefore = mPage == SwipeRefreshMoreView.FirstPage ? 0 : view.getRowCount();
    }

    /**
     * Runs off the main thread. The page is moved in a runnable posted ahead of the ones that
     * NetUICallBack posts for uiSuccess and uiError.
     */
    @Override
    public void onResponse(T result) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mResponded = true;
                mPreviousPage = mView.getCurrentPage();
                mView.setCurrentPage(mPage);
            }
        });
        super.onResponse(result);
    }

    @Override
    public void uiError(T result) {
        mFailed = true;
        super.uiError(result);
    }

    @Override
    public void uiFauile(String msg) {
        mFailed = true;
        super.uiFauile(msg);
    }

    @Override
    public void uiFinish() {
        if (mResponded && !mFailed) {
            mView.onPageLoaded(mPage, mView.getRowCount() - mRowsBefore);
        } else {
            if (mResponded) {
                mView.setCurrentPage(mPreviousPage);
            }
            mView.onPageFailed(mPage);
        }
    }
}
