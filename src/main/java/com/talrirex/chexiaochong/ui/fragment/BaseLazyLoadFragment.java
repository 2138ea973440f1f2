/*
 * Runs loadData_ once both the view exists and the page is visible, in whichever order these
 * happen. onViewCreated and setUserVisibleHint both call lazyLoad, which checks both flags and
 * whether it has already loaded.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.talrirex.chexiaochong.base.BaseFragment;

/**
 * 懒加载 Fragment：loadData 随视图创建运行，loadData_ 在第一次对用户可见时运行一次
 */
public abstract class BaseLazyLoadFragment extends BaseFragment {

    private boolean mViewReady;
    private boolean mLazyLoaded;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewReady = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewReady = false;
        // Clearing both flags lets a re-created view load again the next time it is visible.
        mLazyLoaded = false;
    }

    private void lazyLoad() {
        if (mViewReady && getUserVisibleHint() && !mLazyLoaded) {
            mLazyLoaded = true;
            loadData_();
        }
    }

    public void loadData_() {
    }
}
