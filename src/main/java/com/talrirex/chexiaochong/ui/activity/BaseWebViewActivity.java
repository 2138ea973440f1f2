/*
 * Base screen that hosts a web page inside the container of the activity_webview layout. initViews
 * builds a DWebView and lets subclasses register JavaScript objects on it through
 * setJavaScirptObject. It then hands the view to AgentWeb with a Referer header and loads the URL
 * returned by getUrl. Page titles are copied to the app bar, back presses and key events go to the
 * web view first, and pause, resume and destroy are forwarded to AgentWeb's web lifecycle.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.util.LoggerUtil;
import com.just.agentweb.AgentWeb;

import wendu.dsbridge.DWebView;

public abstract class BaseWebViewActivity extends BaseActivity{
    LinearLayout container;
    protected AgentWeb mAgentWeb;
    protected DWebView mDwebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    /**
     * Subclasses return the page to open, and it is read once, at the end of initViews.
     */
    public abstract String getUrl();

    protected int getProgressColor() {
        return -1;
    }

    protected int getProgressHeight() {
        return 2;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setOnClickListenerNavigationClose(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The Referer value comes from the init_phone preferences and is an empty string when none
        // was stored.
        String referer = getSharedPreferences("init_phone", Context.MODE_PRIVATE).getString("referer", "");
        mDwebView = new DWebView(this);
        // This static call turns off remote WebView content debugging for the whole process.
        DWebView.setWebContentsDebuggingEnabled(false);

        // Called before AgentWeb takes the view, so the objects a subclass adds are in place
        // before the first page loads.
        setJavaScirptObject(mDwebView);

        // LayoutParams(-1, -1) means MATCH_PARENT in both width and height.
        mAgentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(container, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(getWebChromeClient())
                .setWebViewClient(mWebViewClient)
                .setWebView(mDwebView)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .additionalHttpHeader("Referer",referer)
                .createAgentWeb()
                .ready()
                .go(getUrl());
    }

    protected void setJavaScirptObject(DWebView dWebView) {

    }

    /**
     * Set when the object is built, so it already exists when initViews passes it to AgentWeb.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            LoggerUtil.e("mWebViewClient------>  " + view.getUrl());
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    };

    protected WebChromeClient getWebChromeClient(){
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                    //首先获取网页title，如果当前网页的网址包含title内容，则不设置标题栏内容
                    if (title != null) {
                        // A title that is part of the URL string, such as the host name alone, is
                        // skipped, and the bar keeps its previous title.
                        if (!view.getUrl().contains(title)) {
                            appBar.setNavigationTitle(title);
                        }
                    }
            }
        };
    }

    @Override
    public void onBackPressed() {
        // AgentWeb steps back through the page history first, and the activity closes only when
        // there is no page left to go back to.
        if (mAgentWeb.back()) {
            //true表示AgentWeb处理了该事件
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // mAgentWeb is set in initViews, so these lifecycle calls rely on initViews having run.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void loadData() {

    }

}
