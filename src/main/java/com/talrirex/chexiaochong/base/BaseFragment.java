/*
 * Base for fragments, parallel to BaseActivity. onCreateView inflates and binds the layout, then
 * onViewCreated calls initVariables, initViews and loadData in that order. Bindings are released
 * with the view in onDestroyView, but requests are cancelled only in onDestroy, when the fragment
 * itself goes. mContext holds the host activity from onAttach on.
 */
package com.talrirex.chexiaochong.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：加载布局、绑定控件，然后依次调用 initVariables、initViews、loadData
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mContext;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws a ClassCastException if the fragment is attached to a context that is
        // not an Activity.
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a layout id of 0 no view is created. The framework then does not call
        // onViewCreated, so the init hooks do not run.
        if (getLayoutId() == 0) {
            return null;
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initVariables(savedInstanceState);
        initViews();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Cleared so the old binding is not unbound a second time.
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        NetUtils.getInstance().cancleAll(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    public abstract void initVariables(Bundle savedInstanceState);

    public abstract void initViews();

    public abstract void loadData();

    protected void addRequest(NetBuilder builder) {
        NetUtils.getInstance().addRequestPost(this, builder);
    }
}
