/*
 * Checks the membership screens against member data written straight into the stub server's Store
 * user: the level in topMember and the end date in memberEndTime. signInAsMember starts the server
 * and has to run first in each test. The screens are then built and polled with Backend.waitFor
 * until their pager, list or scroll view has been filled from the server. The assertions tie level
 * "0", "1" and "3" to the user names shown in tv_name, and show that the pager offers only levels
 * above the user's own.
 */
package com.talrirex.chexiaochong.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    private static final String PHONE = "13800140001";

    /** Signs in and sets the member level on the stand-in, as a payment would have. */
    private static void signInAsMember(String level, String endTime) {
        Backend.start();
        Session.signIn(PHONE);
        Store.User user = Backend.server().store().userByPhone(PHONE);
        // The Store user is changed after sign-in. The screens read member data from the server
        // when they are built, so they see the new values.
        user.topMember = level;
        user.memberEndTime = endTime;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void levelsOwnLevelAndBenefits() {
        signInAsMember("1", "2027-06-30");
        NewMemberActivity activity = Robolectric.buildActivity(NewMemberActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.ultra_viewpager);
        // At level 1 the pager holds two pages, silver and gold, the levels above the user's own.
        Backend.waitFor(() -> pager.getChildCount() == 2);

        assertEquals("铜宠用户", text(activity.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("银宠会员", text(pager.getChildAt(0), R.id.tv_title));
        assertEquals("现价：¥ 199/年", text(pager.getChildAt(0), R.id.tv_current_price));
        assertEquals("金宠会员", text(pager.getChildAt(1), R.id.tv_title));
        assertEquals("银宠会员专属特权", text(activity.getWindow().getDecorView(), R.id.member_level_title));
        // The benefits title follows the pager's current page, not the user's level.
        pager.setCurrentItem(1);
        assertEquals("金宠会员专属特权", text(activity.getWindow().getDecorView(), R.id.member_level_title));

        activity.findViewById(R.id.tv_member_check).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // The details screen is built from the captured intent, so it gets whatever the member
        // screen put in it.
        MemberDetailsActivity details = Robolectric.buildActivity(MemberDetailsActivity.class, next).setup().get();
        Backend.waitFor(() -> details.findViewById(R.id.nested_scroll_view).getVisibility() == View.VISIBLE);
        View root = details.getWindow().getDecorView();
        assertEquals(PHONE, text(root, R.id.user_account));
        assertEquals("有效期至：2027-06-30", text(root, R.id.user_time));
        assertEquals("价值299元的无忧救援卡一张", text(root, R.id.member_introduce_help_title));
        assertEquals("95折加油卡一张（联系客服领取）", text(root, R.id.member_introduce_oil_title));
    }

    @Test
    public void rescueCardsOfTheMemberLevel() {
        signInAsMember("2", "2027-06-30");
        HelpCardActivity activity = Robolectric.buildActivity(HelpCardActivity.class).setup().get();
        RecyclerView cards = activity.findViewById(R.id.recycler_view_card);
        Backend.waitFor(() -> cards.getChildCount() == 2);

        assertEquals("无忧救援卡", text(cards.getChildAt(0), R.id.card_name));
        assertEquals("无限次", text(cards.getChildAt(0), R.id.card_remind_count));
        assertEquals("免费搭电券", text(cards.getChildAt(1), R.id.member_introduce_invitation_title));
        String registTime = Backend.server().store().userByPhone(PHONE).registTime;
        // The expected date is the registration year plus one, followed by characters 4 to 10 of
        // registTime, which keeps its "-MM-dd" part.
        assertEquals("有效期至：" + (Integer.parseInt(registTime.substring(0, 4)) + 1) + registTime.substring(4, 10),
                text(cards.getChildAt(1), R.id.member_introduce_invitation_time));
    }

    @Test
    public void ordinaryUserAndGoldMember() {
        signInAsMember("0", "");
        NewMemberActivity ordinary = Robolectric.buildActivity(NewMemberActivity.class).setup().get();
        ViewPager pager = ordinary.findViewById(R.id.ultra_viewpager);
        Backend.waitFor(() -> pager.getAdapter() != null);
        assertEquals("普通用户", text(ordinary.getWindow().getDecorView(), R.id.tv_name));
        // An ordinary user gets three pages, one for each paid level.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("铜宠会员专属特权", text(ordinary.getWindow().getDecorView(), R.id.member_level_title));

        MemberDetailsActivity details = Robolectric.buildActivity(MemberDetailsActivity.class).setup().get();
        Backend.waitFor(() -> details.findViewById(R.id.nested_scroll_view).getVisibility() == View.VISIBLE);
        // Without an end date, validity reads as permanent and the fuel-card benefit row is
        // hidden.
        assertEquals("有效期至：永久", text(details.getWindow().getDecorView(), R.id.user_time));
        assertEquals(View.GONE, details.findViewById(R.id.member_introduce_oil_layout).getVisibility());

        // Raising the level to gold on the store and building a new screen shows that the level
        // layout is hidden when no higher level exists.
        Backend.server().store().userByPhone(PHONE).topMember = "3";
        NewMemberActivity gold = Robolectric.buildActivity(NewMemberActivity.class).setup().get();
        Backend.waitFor(() -> gold.findViewById(R.id.vip_level_layout).getVisibility() == View.GONE);
        assertEquals("金宠用户", text(gold.getWindow().getDecorView(), R.id.tv_name));
    }
}
