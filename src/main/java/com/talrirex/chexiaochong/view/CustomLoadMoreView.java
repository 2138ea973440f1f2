package com.talrirex.chexiaochong.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.talrirex.chexiaochong.R;

/**
 * The load-more row of the paged lists: "正在加载...", a tap-to-retry failure and the end notice.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
