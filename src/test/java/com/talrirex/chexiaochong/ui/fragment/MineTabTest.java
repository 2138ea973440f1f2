package com.talrirex.chexiaochong.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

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

import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        HomeTabTest.close(main);
    }

    @Test
    public void mineShowsTheMemberAndOpensItsEntries() {
        StubServer server = Backend.start();
        String userId = Session.signIn("13800120401").get("userId").getAsString();
        server.store().userByPhone("13800120401").topMember = "2";
        String score = Session.post("queryUserScoreSummary", Session.params("userId", userId))
                .getAsJsonObject("detail").get("currentScore").getAsString();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        View mine = HomeTabTest.showTab(main.get(), 5).getView();
        BGABanner banner = mine.findViewById(R.id.banner_mine_content);
        Backend.waitFor(() -> HomeTabTest.text(mine, R.id.tv_name).contains("****")
                && !"--".equals(HomeTabTest.text(mine, R.id.tv_coupon)) && !"--".equals(HomeTabTest.text(mine, R.id.tv_integral))
                && banner.getItemCount() > 0);

        assertEquals("138****0401", HomeTabTest.text(mine, R.id.tv_name));
        assertEquals("银宠会员", HomeTabTest.text(mine, R.id.tv_member_name));
        assertEquals("我的会员", HomeTabTest.text(mine, R.id.tv_member));
        assertEquals(score, HomeTabTest.text(mine, R.id.tv_integral));
        // the silver member's rescue card and jump-start coupons
        assertEquals("2", HomeTabTest.text(mine, R.id.tv_coupon));
        // the ad for every city and the one for Jinan
        assertEquals(2, banner.getItemCount());
        banner.setCurrentItem(1);
        banner.getItemView(1).performClick();
        assertEquals(com.talrirex.chexiaochong.Constants.APP_URL_WEB + "ad/rescue", HomeTabTest.next(main.get(), JsBridgeMethodWebViewActivity.class).getStringExtra("extras_url"));

        HomeTabTest.click(mine, R.id.ll_coupon);
        HomeTabTest.next(main.get(), HelpCardActivity.class);
        HomeTabTest.click(mine, R.id.ll_integral);
        assertNotNull(HomeTabTest.next(main.get(), MyIntegralActivity.class).getParcelableExtra("detail"));
        HomeTabTest.click(mine, R.id.tv_member);
        HomeTabTest.next(main.get(), NewMemberActivity.class);
        HomeTabTest.click(mine, R.id.iv_portrait);
        assertEquals("13800120401", HomeTabTest.next(main.get(), AccountSettingActivity.class).getStringExtra("USER_NAME"));
        HomeTabTest.click(mine, R.id.ctv_person_info);
        HomeTabTest.next(main.get(), PersonInfoActivity.class);
        HomeTabTest.click(mine, R.id.ctv_message);
        HomeTabTest.next(main.get(), MessageActivity.class);
    }

    @Test
    public void guestIsSentToSignInAndNonMemberIsOfferedMembership() {
        Backend.start();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        View guest = HomeTabTest.showTab(main.get(), 5).getView();
        assertEquals("登录/注册", HomeTabTest.text(guest, R.id.tv_name));
        assertEquals("--", HomeTabTest.text(guest, R.id.tv_integral));
        for (int id : new int[]{R.id.tv_name, R.id.ll_integral, R.id.ll_coupon, R.id.ctv_my_order, R.id.tv_member}) {
            HomeTabTest.click(guest, id);
            HomeTabTest.next(main.get(), LoginActivity.class);
        }
        HomeTabTest.close(main);

        Session.signIn("13800120402");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        View mine = HomeTabTest.showTab(main.get(), 5).getView();
        Backend.waitFor(() -> HomeTabTest.text(mine, R.id.tv_name).contains("****")
                && !HomeTabTest.text(mine, R.id.tv_coupon).equals("--"));
        assertEquals("开通会员VIP", HomeTabTest.text(mine, R.id.tv_member_name));
        assertEquals("去开通", HomeTabTest.text(mine, R.id.tv_member));
        // Only the card every user has.
        assertEquals("1", HomeTabTest.text(mine, R.id.tv_coupon));
    }
}
