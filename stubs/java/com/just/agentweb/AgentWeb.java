/* Stand-in for AgentWeb (com.just.agentweb): only what BaseWebViewActivity uses. The builder chain
 * puts the given WebView (or a new one) into the parent, turns JavaScript on, applies the
 * WebChromeClient and WebViewClient, and go(url) loads the URL with the extra headers. back() and
 * handleKeyEvent(KEYCODE_BACK) step back in the WebView's history; getWebLifeCycle() forwards
 * pause, resume and destroy to the WebView. The default indicator and the security type are
 * accepted and not acted on. */
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final WebView mWebView;
    private final Map<String, String> mHeaders;
    private final WebLifeCycle mWebLifeCycle;

    private AgentWeb(WebView webView, Map<String, String> headers) {
        mWebView = webView;
        mHeaders = headers;
        mWebLifeCycle = new WebLifeCycle(webView);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Loads the URL with the headers given to the builder.
     */
    public AgentWeb go(String url) {
        mWebView.loadUrl(url, mHeaders);
        return this;
    }

    /**
     * Goes one page back in the WebView's history. False when there is no page to go back to.
     */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Handles the back key like back(); other keys are not handled.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    public static class WebLifeCycle {
        private final WebView mWebView;

        WebLifeCycle(WebView webView) {
            mWebView = webView;
        }

        public void onPause() {
            mWebView.onPause();
        }

        public void onResume() {
            mWebView.onResume();
        }

        /**
         * Takes the WebView out of its parent and destroys it.
         */
        public void onDestroy() {
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
        }
    }

    /**
     * The whole chain is this one builder: createAgentWeb() and ready() return it, go(url) returns
     * the AgentWeb.
     */
    public static class Builder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private WebChromeClient mWebChromeClient;
        private WebViewClient mWebViewClient;
        private WebView mWebView;
        private final Map<String, String> mHeaders = new HashMap<>();
        private AgentWeb mAgentWeb;

        Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        public Builder useDefaultIndicator() {
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient webChromeClient) {
            mWebChromeClient = webChromeClient;
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            mWebViewClient = webViewClient;
            return this;
        }

        public Builder setWebView(WebView webView) {
            mWebView = webView;
            return this;
        }

        public Builder setSecurityType(SecurityType securityType) {
            return this;
        }

        public Builder additionalHttpHeader(String key, String value) {
            mHeaders.put(key, value);
            return this;
        }

        @SuppressLint("SetJavaScriptEnabled")
        public Builder createAgentWeb() {
            WebView webView = mWebView != null ? mWebView : new WebView(mActivity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            if (mWebChromeClient != null) {
                webView.setWebChromeClient(mWebChromeClient);
            }
            if (mWebViewClient != null) {
                webView.setWebViewClient(mWebViewClient);
            }
            if (mParent != null) {
                if (mLayoutParams != null) {
                    mParent.addView(webView, mLayoutParams);
                } else {
                    mParent.addView(webView);
                }
            }
            mAgentWeb = new AgentWeb(webView, mHeaders);
            return this;
        }

        public Builder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (mAgentWeb == null) {
                createAgentWeb();
            }
            return mAgentWeb.go(url);
        }
    }
}
