/*
 * Tests the main screen's "我的" tab, tab 5. A signed-in member with an uploaded avatar sees a
 * masked phone, member level, score, coupon count, avatar and ads, and each entry opens its
 * screen. A guest is sent to login, and a user without membership is offered one. Server-side
 * fields are set on the server's stored user before the screen is built. The expected score is
 * fetched through the same API, so the test does not hard-code it. It uses HomeTabTest's helpers,
 * and tearDown closes the last main screen.
 */
package com.talrirex.chexiaochong.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonParser;
import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;
import com.talrirex.chexiaochong.ui.activity.AccountSettingActivity;
import com.talrirex.chexiaochong.ui.activity.HelpCardActivity;
import com.talrirex.chexiaochong.ui.activity.JsBridgeMethodWebViewActivity;
import com.talrirex.chexiaochong.ui.activity.LoginActivity;
import com.talrirex.chexiaochong.ui.activity.MainActivity;
import com.talrirex.chexiaochong.ui.activity.MessageActivity;
import com.talrirex.chexiaochong.ui.activity.MyIntegralActivity;
import com.talrirex.chexiaochong.ui.activity.NewMemberActivity;
import com.talrirex.chexiaochong.ui.activity.PersonInfoActivity;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import backend.StubServer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        HomeTabTest.close(main);
    }

    @Test
    public void mineShowsTheMemberAndOpensItsEntries() throws IOException {
        StubServer server = Backend.start();
        String userId = Session.signIn("13800120401").get("userId").getAsString();
        // The member level set here is what the tab later shows as "银宠会员" with "2" coupons.
        server.store().userByPhone("13800120401").topMember = "2";
        // The avatar URL is set before the screen is built, so the profile answer already carries
        // it.
        server.store().userByPhone("13800120401").headImgURL = upload();
        String score = Session.post("queryUserScoreSummary", Session.params("userId", userId))
                .getAsJsonObject("detail").get("currentScore").getAsString();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        View mine = HomeTabTest.showTab(main.get(), 5).getView();
        BGABanner banner = mine.findViewById(R.id.banner_mine_content);
        // "--" is the placeholder for coupon and score, so the wait ends when the name is masked,
        // both counts have arrived, and the banner has items.
        Backend.waitFor(() -> HomeTabTest.text(mine, R.id.tv_name).contains("****")
                && !"--".equals(HomeTabTest.text(mine, R.id.tv_coupon)) && !"--".equals(HomeTabTest.text(mine, R.id.tv_integral))
                && banner.getItemCount() > 0);

        // The phone's middle four digits are masked: 13800120401 becomes 138****0401.
        assertEquals("138****0401", HomeTabTest.text(mine, R.id.tv_name));
        assertEquals("银宠会员", HomeTabTest.text(mine, R.id.tv_member_name));
        assertEquals("我的会员", HomeTabTest.text(mine, R.id.tv_member));
        assertEquals(score, HomeTabTest.text(mine, R.id.tv_integral));
        // the silver member's rescue card and jump-start coupons
        assertEquals("2", HomeTabTest.text(mine, R.id.tv_coupon));
        // The avatar is set as it is, not in a cross-fade from the placeholder: the round view
        // copies what it is given once, so it would keep showing the placeholder.
        ImageView portrait = mine.findViewById(R.id.iv_portrait);
        // The placeholder is a GradientDrawable, so the wait ends once the loaded picture replaces
        // it.
        Backend.waitFor(() -> !(portrait.getDrawable() instanceof GradientDrawable));
        assertTrue(portrait.getDrawable() instanceof GlideDrawable);
        // the ad for every city and the one for Jinan
        assertEquals(2, banner.getItemCount());
        banner.setCurrentItem(1);
        banner.getItemView(1).performClick();
        assertEquals(com.talrirex.chexiaochong.Constants.APP_URL_WEB + "ad/rescue", HomeTabTest.next(main.get(), JsBridgeMethodWebViewActivity.class).getStringExtra("extras_url"));

        HomeTabTest.click(mine, R.id.ll_coupon);
        HomeTabTest.next(main.get(), HelpCardActivity.class);
        HomeTabTest.click(mine, R.id.ll_integral);
        // The score screen must receive a "detail" parcelable extra.
        assertNotNull(HomeTabTest.next(main.get(), MyIntegralActivity.class).getParcelableExtra("detail"));
        HomeTabTest.click(mine, R.id.tv_member);
        HomeTabTest.next(main.get(), NewMemberActivity.class);
        HomeTabTest.click(mine, R.id.iv_portrait);
        // The account screen receives the signed-in phone number as "USER_NAME".
        assertEquals("13800120401", HomeTabTest.next(main.get(), AccountSettingActivity.class).getStringExtra("USER_NAME"));
        HomeTabTest.click(mine, R.id.ctv_person_info);
        HomeTabTest.next(main.get(), PersonInfoActivity.class);
        HomeTabTest.click(mine, R.id.ctv_message);
        HomeTabTest.next(main.get(), MessageActivity.class);
    }

    /** A picture uploaded to the stand-in, as the app uploads an avatar; returns its URL. */
    private static String upload() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The quality argument 100 has no effect for PNG, which is lossless.
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Sent as the multipart form field "file", with the file name "avatar.png" and type
        // image/png.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "avatar.png",
                RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(Constants.APP_URL + "uploadfile").post(body).build()).execute()) {
            // The URL is the first entry of the answer's "path" array; try-with-resources closes
            // the response.
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonArray("path").get(0).getAsString();
        }
    }

    @Test
    public void guestIsSentToSignInAndNonMemberIsOfferedMembership() {
        Backend.start();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        View guest = HomeTabTest.showTab(main.get(), 5).getView();
        assertEquals("登录/注册", HomeTabTest.text(guest, R.id.tv_name));
        assertEquals("--", HomeTabTest.text(guest, R.id.tv_integral));
        // click idles the looper before each entry, so every click registers and each one sends
        // the guest to LoginActivity.
        for (int id : new int[]{R.id.tv_name, R.id.ll_integral, R.id.ll_coupon, R.id.ctv_my_order, R.id.tv_member}) {
            HomeTabTest.click(guest, id);
            HomeTabTest.next(main.get(), LoginActivity.class);
        }
        // Closed before signing in, so the next main screen loads the new user's profile.
        HomeTabTest.close(main);

        Session.signIn("13800120402");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        View mine = HomeTabTest.showTab(main.get(), 5).getView();
        // The wait needs the coupon count to arrive, not just the name, before the member texts
        // are read.
        Backend.waitFor(() -> HomeTabTest.text(mine, R.id.tv_name).contains("****")
                && !HomeTabTest.text(mine, R.id.tv_coupon).equals("--"));
        assertEquals("开通会员VIP", HomeTabTest.text(mine, R.id.tv_member_name));
        assertEquals("去开通", HomeTabTest.text(mine, R.id.tv_member));
        // Only the card every user has.
        assertEquals("1", HomeTabTest.text(mine, R.id.tv_coupon));
    }
}
