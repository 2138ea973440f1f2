package com.talrirex.chexiaochong.ui.widget.loadmore;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrirex.chexiaochong.view.CustomLoadMoreView;

/**
 * A paged list: a RecyclerView inside a SwipeRefreshLayout. Pulling down or manualRefresh() asks
 * the listener for the first page, reaching the end of the list asks for the next one. The
 * request's SwipeMoreCallBack reports back, which moves the current page and the load-more state.
 */
public class SwipeRefreshMoreView extends SwipeRefreshLayout {

    public interface RefrenshMoreListener {
        void onRefresh(int page);
    }

    public static final int FirstPage = 1;

    private final RecyclerView mRecyclerView;
    private BaseQuickAdapter mAdapter;
    private RefrenshMoreListener mListener;
    private int mCurrentPage = FirstPage;
    /**
     * The page being handed to the listener, 0 outside that call.
     */
    private int mRequestingPage;
    /**
     * Rows of the last first page; a later page with fewer rows is the last one.
     */
    private int mPageSize;
    private boolean mLoadingMore;
    private boolean mEnded;

    public SwipeRefreshMoreView(Context context) {
        this(context, null);
    }

    public SwipeRefreshMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestPage(FirstPage);
            }
        });
    }

    /**
     * The adapter gets the app's load-more row; reaching it asks for the page after the current
     * one, unless a page is still loading or the last page has arrived.
     */
    public void setAdapter(BaseQuickAdapter adapter) {
        mAdapter = adapter;
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mLoadingMore) {
                    return;
                }
                if (mEnded) {
                    mAdapter.loadMoreEnd(false);
                    return;
                }
                mLoadingMore = true;
                requestPage(mCurrentPage + 1);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
    }

    public void setRefrenshMoreListener(RefrenshMoreListener listener) {
        mListener = listener;
    }

    /**
     * Shows the spinner and reloads from the first page.
     */
    public void manualRefresh() {
        setRefreshing(true);
        requestPage(FirstPage);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void smoothToTop() {
        mRecyclerView.smoothScrollToPosition(0);
    }

    private void requestPage(int page) {
        if (mListener == null) {
            setRefreshing(false);
            return;
        }
        mRequestingPage = page;
        mListener.onRefresh(page);
        mRequestingPage = 0;
    }

    /**
     * The page a callback built now loads. A request the view did not ask for reloads the list
     * from the first page.
     */
    int getRequestingPage() {
        return mRequestingPage != 0 ? mRequestingPage : FirstPage;
    }

    void setCurrentPage(int page) {
        mCurrentPage = page;
    }

    int getRowCount() {
        return mAdapter == null ? 0 : mAdapter.getData().size();
    }

    void onPageLoaded(int page, int rows) {
        setRefreshing(false);
        if (page == FirstPage) {
            mPageSize = rows;
        } else {
            mLoadingMore = false;
        }
        mEnded = rows == 0 || rows < mPageSize;
        if (mAdapter == null) {
            return;
        }
        if (mEnded) {
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    void onPageFailed(int page) {
        setRefreshing(false);
        if (page != FirstPage) {
            mLoadingMore = false;
            if (mAdapter != null) {
                mAdapter.loadMoreFail();
            }
        }
    }
}
