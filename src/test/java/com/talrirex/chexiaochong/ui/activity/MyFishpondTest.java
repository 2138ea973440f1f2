/*
 * Drives the Mine tab's fish-pond entry under Robolectric against the test backend. A merchant
 * with two users registered under its invite code gets the pond screen, whose profile extra must
 * survive a parcel round trip and whose two entries open web pages. An ordinary user's entry opens
 * the recruit page instead. Each test starts the backend and signs in before building the main
 * screen, because the screens read the session and the backend's data while they load.
 */
package com.talrirex.chexiaochong.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Parcel;
import android.widget.TextView;

import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.data.bean.PersonalInfoBean;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFishpondTest {

    private static final String PHONE = "13800160004";
    /** A merchant ("2") in the seed's phones, with 45 VIP scores yesterday. */
    private static final String MERCHANT = "13800090902";

    /** Registers the phone with the inviter's code. */
    private static void registerInvited(String phone, String inviteCode) {
        // The first request makes the backend store an SMS code for the phone; the login request
        // then reads that code back from the store, so the two calls must run in this order.
        Session.post(Constants.APP_URL + "queryAuthCodeForWX", "queryAuthCodeForWX", Session.params("mobile", phone), null, null);
        Session.post(Constants.APP_URL + "loginForApp", "loginForApp", Session.params("phone", phone,
                "authCode", Backend.server().store().smsCode(phone), "inviteCode", inviteCode), null, null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fishpondEntriesOpenTheirPages() {
        Backend.start();
        Session.signIn(MERCHANT);
        // Both registrations below use the merchant's own invite code, so each one joins its pond;
        // this is why the fish count asserted further down is 2.
        String inviteCode = Backend.server().store().userByPhone(MERCHANT).inviteCode;
        registerInvited("13800160014", inviteCode);
        registerInvited("13800160024", inviteCode);
        MainActivity main = WebPagesTest.mineTab();

        MyFishpondActivity pond = WebPagesTest.open(main, R.id.ctv_my_yutang);
        assertEquals("商户", text(pond, R.id.tv_name_vip));
        // Between components the profile travels in a parcel, its member levels with it.
        PersonalInfoBean.DetailBean detail = pond.getIntent().getParcelableExtra("detail");
        Parcel parcel = Parcel.obtain();
        detail.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start so createFromParcel reads what writeToParcel just wrote;
        // the write left the position at the end.
        parcel.setDataPosition(0);
        PersonalInfoBean.DetailBean received = PersonalInfoBean.DetailBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(detail.memberList.size(), received.memberList.size());
        assertEquals(detail.memberList.get(0).memberName, received.memberList.get(0).memberName);
        assertEquals(detail.taskNum, received.taskNum);
        assertEquals("2", text(pond, R.id.tv_fish_count));
        // The merchant's 45 scores from yesterday are shown with two decimals, as 45.00.
        assertEquals("45.00", text(pond, R.id.tv_yesterday_integral));
        WebPagesTest.assertPage(WebPagesTest.open(pond, R.id.ctv_mine_income), Constants.MYFISHPOOLINCOME_URL,
                "小鱼池收益", null);
        WebPagesTest.assertPage(WebPagesTest.open(pond, R.id.ctv_my_fish), Constants.MYFISH_URL, "我的小鱼", "调拨");
    }

    @Test
    public void ordinaryUsersGetTheRecruitPage() {
        Backend.start();
        Session.signIn(PHONE);
        MainActivity main = WebPagesTest.mineTab();

        // The same entry, for a user who is not the merchant, leads to the recruit web page rather
        // than to the pond screen.
        WebPagesTest.assertPage(WebPagesTest.open(main, R.id.ctv_my_yutang), Constants.APP_URL_WEB + "recruit",
                "小鱼招募", null);
    }
}
