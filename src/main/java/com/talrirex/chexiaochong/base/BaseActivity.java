/*
 * Base for screens. onCreate registers the activity in ActivityStack, lets subclasses read the
 * intent and prepare, then inflates and binds the layout. After that it calls initVariables,
 * initViews and loadData in that order. onDestroy reverses this: it cancels the activity's
 * requests through NetUtils, unbinds the views and leaves the stack. addRequest passes the
 * activity to NetUtils, the same object that onDestroy hands to cancleAll.
 */
package com.talrirex.chexiaochong.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUtils;
import com.talrirex.chexiaochong.ui.widget.NavigationView;
import com.talrirex.chexiaochong.util.ActivityStack;
import com.talrirex.chexiaochong.util.StatusBarUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 界面基类：设置布局、绑定控件，然后依次调用 initVariables、initViews、loadData
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The layout's title bar (R.id.app_bar), null when the layout has none.
     */
    public NavigationView appBar;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getActivityManager().addActivity(this);
        handlerIntent();
        onBeforeSetContentLayout();
        // A layout id of 0 means no layout. Nothing is set or bound, appBar stays null and the
        // status bar is left as it is, but the three init hooks still run.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            mUnbinder = ButterKnife.bind(this);
            appBar = findViewById(R.id.app_bar);
            setStatusBar();
        }
        // Runs after binding, so the hooks can use bound views and appBar.
        initVariables(savedInstanceState);
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Requests are cancelled first, while the views are still bound.
        NetUtils.getInstance().cancleAll(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        ActivityStack.getActivityManager().removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    public abstract void initVariables(Bundle savedInstanceState);

    public abstract void initViews();

    public abstract void loadData();

    protected void handlerIntent() {
    }

    protected void onBeforeSetContentLayout() {
    }

    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimaryDark));
    }

    protected void addRequest(NetBuilder builder) {
        NetUtils.getInstance().addRequestPost(this, builder);
    }
}
