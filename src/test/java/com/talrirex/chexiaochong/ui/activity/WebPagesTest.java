/*
 * Checks that entries on the main screen's "我的" tab open web pages with the right URL, title and
 * right-hand title-bar button, both signed in and signed out. storeInit and mineTab prepare the
 * state the screen reads. open clicks an entry, and next builds the activity from the intent that
 * was started. assertPage then compares the WebView's last loaded URL and the title bar. The page
 * title is fetched over HTTP and passed to the WebView's chrome client by hand, because
 * Robolectric's shadow WebView only records the URL it is given.
 */
package com.talrirex.chexiaochong.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private static final String PHONE = "13800160001";

    /** Stores the server's config in "init_phone" as the splash screen does. */
    static void storeInit() {
        // Each entry of the answer's "detail" object is copied; getAsString works only on JSON
        // primitives, so a nested object or array in it makes Gson throw.
        JsonObject detail = Session.post("queryInit", Session.params("appName", "chexiaochong")).getAsJsonObject("detail");
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("init_phone", Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, JsonElement> e : detail.entrySet()) {
            editor.putString(e.getKey(), e.getValue().getAsString());
        }
        // commit writes synchronously, so screens built right after this can read the values.
        editor.commit();
    }

    /** The main screen on its "我的" tab, once the profile has arrived. */
    static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(5).select();
        // A masked name such as "138****0401" shows that the profile answer has arrived; the view
        // may not exist until the tab's fragment is built, hence the null check.
        Backend.waitFor(() -> main.findViewById(R.id.tv_name) != null
                && ((TextView) main.findViewById(R.id.tv_name)).getText().toString().contains("****"));
        return main;
    }

    /** Clicks the view (once ButterKnife takes clicks again) and builds the screen it starts. */
    static <T extends Activity> T open(Activity from, int viewId) {
        // If the looper is not idled first, the click may be ignored; getNextStartedActivity would
        // then return null and next would fail with a NullPointerException.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        from.findViewById(viewId).performClick();
        return next(from);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        // Robolectric removes the intent from its queue when it returns it, so each call yields
        // the next started screen.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        try {
            // Loads the started class by name and builds it with the same intent, so the new
            // screen sees the same extras; a missing class is turned into a test failure.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Checks the URL that the screen loaded, lets the page's title arrive as the WebView reports
     * it, and checks the title bar and its right button (null: none).
     */
    static void assertPage(JsBridgeMethodWebViewActivity page, String url, String title, String button) {
        ShadowWebView web = Shadows.shadowOf(page.mDwebView);
        assertEquals(url, web.getLastLoadedUrl());
        // The screen is expected to copy the reported title into the title bar, which is the app
        // bar's second child.
        web.getWebChromeClient().onReceivedTitle(page.mDwebView, pageTitle(url));
        assertEquals(title, ((TextView) page.appBar.getChildAt(1)).getText().toString());
        TextView right = page.appBar.getNavigationTvRight();
        // A null button means the right-hand view must be GONE; otherwise it must be VISIBLE and
        // carry exactly the given text.
        assertEquals(button == null ? View.GONE : View.VISIBLE, right.getVisibility());
        if (button != null) {
            assertEquals(button, right.getText().toString());
        }
    }

    private static String pageTitle(String url) {
        // try-with-resources closes the response; an IOException is rethrown unchecked because the
        // callers declare no checked exceptions.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Captures the first "<title>…</title>" found on a single line; a page without one
            // gives null, which is passed on to onReceivedTitle unchanged.
            Matcher m = Pattern.compile("<title>(.*)</title>").matcher(response.body().string());
            return m.find() ? m.group(1) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void entriesOfTheMineTabOpenTheirPages() {
        Backend.start();
        Session.signIn(PHONE);
        storeInit();
        MainActivity main = mineTab();

        assertPage(open(main, R.id.ctv_recommend), Constants.SHARE_URL, "邀请有礼", "规则说明");
        assertPage(open(main, R.id.ctv_my_order), Constants.orderUrl, "我的订单", null);
        JsBridgeMethodWebViewActivity join = open(main, R.id.ctv_jiam);
        assertPage(join, Constants.APP_URL_WEB + "joinOperators", "加盟运营商", "我的收益");
        // The join page's right button starts the profit page, so next is read from that page and
        // not from the main screen.
        join.appBar.getNavigationTvRight().performClick();
        assertPage(next(join), Constants.PROFIT_URL, "我的收益", null);
    }

    @Test
    public void signedOutEntries() {
        Backend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(5).select();
        // A guest has no profile to wait for, so the wait only needs the entry view to exist.
        Backend.waitFor(() -> main.findViewById(R.id.ctv_recommend) != null);

        // Recommend requires sign-in and sends a guest to login, while recruitment opens its page
        // without signing in.
        assertEquals(LoginActivity.class, open(main, R.id.ctv_recommend).getClass());
        assertPage(open(main, R.id.ctv_recruitment), Constants.MERCHANT_URL, "商户入驻", null);
    }
}
