/*
 * Exercises the score screens end to end under Robolectric. Each test starts the backend, signs
 * users in through Session, binds cars to seeded devices, then builds activities, follows the
 * intents they start with next, and waits on the backend for answers before it reads views. The
 * helpers wrap clicks so the click listeners' posted runnable runs, read visible rows and adapter
 * data, page lists by scrolling, and request SMS codes, reading them back from the store. The
 * enableClicks hook runs before every test, because the debounce flag it resets is static and
 * outlives a test.
 */
package com.talrirex.chexiaochong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.R;
import com.igexin.sdk.message.GTTransmitMessage;
import com.talrirex.chexiaochong.data.bean.AssignmentSection;
import com.talrirex.chexiaochong.data.bean.EnergyScoreBean;
import com.talrirex.chexiaochong.preference.UserPreference;
import com.talrirex.chexiaochong.push.GetuiIntentService;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;
import com.talrirex.chexiaochong.ui.fragment.ActivitiesFragmentTest;
import com.talrirex.chexiaochong.util.AndroidUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import backend.Store;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Scores (车游宝): the summary and ranks, the score lists, transfers and redemptions, through the
 * app's screens against the stand-in. Device 860000000000001 drives 20 km today, 27 km yesterday
 * and 2535 km over its seed days, one score a kilometre, and charged 6 energy scores' worth
 * yesterday; 860000000000013 drives and charges on each of the last 63 days (1 energy score
 * yesterday). A new user gets 1000.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

    private static final String ME = "13800130001";
    private static final String OTHER = "13800130002";
    private static final String THIRD = "13800130003";

    /**
     * ButterKnife's click listeners share one static flag that a click turns off until a runnable
     * it posted has run; a test that ended before its looper ran it would leave clicks dead here.
     */
    @Before
    public void enableClicks() throws ReflectiveOperationException {
        // The field is static, so the instance passed to setBoolean is null.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Test
    public void summaryAndRanks() {
        Backend.start();
        // OTHER signs in first so that it exists as a second new user, with 1000, in the ranks.
        // Signing ME in last leaves ME as the session.
        Session.signIn(OTHER);
        Session.signIn(ME);
        Session.bindCar("860000000000001", "鲁A13001");

        MyIntegralActivity mine = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        // 3535 is a new user's 1000 plus the device's 2535 seed kilometres at one score each.
        Backend.waitFor(() -> "3535".equals(text(mine, R.id.tv_integral)));
        assertEquals("3535", mine.ctvHistorySumIntegral.getRightTextString().toString());
        // Yesterday's 27 km give 27 scores, all of them from the car itself.
        assertEquals("27", mine.ctvYesterdaySumIntegral.getRightTextString().toString());
        assertEquals("27", text(mine, R.id.ctv_yesterday_vehicle_self_integral));
        assertEquals("6", text(mine, R.id.tv_energy_score_integral));

        // The profile (opened from the Mine tab) shows the score and opens the ranks.
        PersonInfoActivity profile = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        Backend.waitFor(() -> "3535".equals(text(profile, R.id.tv_total_score)) && "鲁A13001".equals(text(profile, R.id.tv_car_number)));
        // The rank comes in its own answer, after the profile or before it.
        Backend.waitFor(() -> "1".equals(text(profile, R.id.tv_today_ranking)));
        click(profile.findViewById(R.id.btn_more_ranking));
        TodayScoreActivity today = next(profile, TodayScoreActivity.class);
        RecyclerView todayList = today.findViewById(R.id.rv_trouble);
        Backend.waitFor(() -> rows(todayList, R.id.tv_name).size() == 2);
        assertEquals(Arrays.asList("车主0001", "车主0002"), rows(todayList, R.id.tv_name));
        // Today ME has the 1000 plus today's 20 km, which is 1020, and OTHER has its untouched
        // 1000, so ME ranks first.
        assertEquals(Arrays.asList("1020", "1000"), rows(todayList, R.id.tv_count));
        assertEquals("第1名", text(today, R.id.tv_my_raking));

        click(today.appBar.getNavigationTvRight());
        TotalScoreActivity total = next(today, TotalScoreActivity.class);
        RecyclerView totalList = total.findViewById(R.id.rv_trouble);
        Backend.waitFor(() -> rows(totalList, R.id.tv_count).size() == 2);
        // The total ranks use the whole score: 3535 for ME against OTHER's 1000.
        assertEquals(Arrays.asList("3535", "1000"), rows(totalList, R.id.tv_count));
        assertEquals("3535", text(total, R.id.tv_my_count));

        // Energy is each user's own: the other user's car brings its device's energy log.
        Session.signIn(OTHER);
        Session.bindCar("860000000000013", "鲁A13013");
        MyIntegralActivity other = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        Backend.waitFor(() -> "1".equals(text(other, R.id.tv_energy_score_integral)));
    }

    /**
     * On a 320dp screen the ranks' title stays left of the right-hand text, cut short if need be.
     * Native graphics measure the text as drawn; the title bar needs no answer.
     */
    @Test
    @Config(qualifiers = "w320dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ranksTitleKeepsClearOfTheRightTextOnANarrowScreen() {
        TodayScoreActivity today = Robolectric.buildActivity(TodayScoreActivity.class).setup().get();
        // Idles the main looper so that layout has finished before view positions are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> title = new ArrayList<>();
        today.appBar.findViewsWithText(title, "今日车游宝排名", View.FIND_VIEWS_WITH_TEXT);
        // The title's right edge must not pass the left edge of the right-hand text.
        assertTrue(title.get(0).getRight() <= today.appBar.getNavigationTvRight().getLeft());
    }

    /**
     * Each list opens on its own day or month and pages on to the end; a month chosen after
     * paging shows only its own rows.
     */
    @Test
    public void scoreListsPage() {
        Backend.start();
        Session.signIn(ME);
        Session.bindCar("860000000000001", "鲁A13001");
        Session.bindCar("860000000000013", "鲁A13013");
        String inviteCode = Backend.server().store().userByPhone(ME).inviteCode;
        // Sixteen phones register under ME's invite code; they supply the income rows checked
        // below.
        for (int i = 10; i < 26; i++) {
            register("138001301" + i, inviteCode);
        }
        // The energy and user-energy lists open on last month, so their rows are expected to start
        // with this text.
        String lastMonth = month(-1);
        MyIntegralActivity mine = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();

        click(mine.findViewById(R.id.ll_energy_score_integral));
        EnergyScoreActivity energy = next(mine, EnergyScoreActivity.class);
        RecyclerView energyList = energy.findViewById(R.id.rv_list);
        assertEquals(lastMonth, text(energy, R.id.date));
        // Energy rows come in pages of 15; the first row's score must match the adapter's first
        // item.
        Backend.waitFor(() -> data(energyList).size() == 15);
        EnergyScoreBean.DetailBean.EnergyScoreInfo first = (EnergyScoreBean.DetailBean.EnergyScoreInfo) data(energyList).get(0);
        assertEquals(first.energyScore, rows(energyList, R.id.tv_energyScore).get(0));
        nextPage(energyList, R.id.tv_time, lastMonth);
        click(energy.findViewById(R.id.img_date_left));
        // Stepping back a month reloads the list: every row must now belong to the month before
        // last, so no rows of the paged month remain.
        Backend.waitFor(() -> !data(energyList).isEmpty() && data(energyList).stream().allMatch(
                row -> ((EnergyScoreBean.DetailBean.EnergyScoreInfo) row).time.startsWith(month(-2))));

        // Built directly with an energy extra rather than opened from another screen.
        UserEnergyActivity userEnergy = Robolectric.buildActivity(UserEnergyActivity.class,
                new Intent().putExtra("energy", "145")).setup().get();
        SwipeRefreshLayout refresh = userEnergy.findViewById(R.id.refresh_layout);
        // Waits for the first refresh to end before it steps the month, so that answer cannot
        // overwrite the month chosen next.
        Backend.waitFor(() -> !refresh.isRefreshing());
        click(userEnergy.findViewById(R.id.img_date_left));
        RecyclerView userEnergyList = userEnergy.findViewById(R.id.rv_list);
        Backend.waitFor(() -> data(userEnergyList).size() == 15 && rows(userEnergyList, R.id.tv_time).stream()
                .allMatch(time -> time.startsWith(lastMonth)));
        nextPage(userEnergyList, R.id.tv_time, lastMonth);

        click(mine.findViewById(R.id.ll_yesterday_f_integral));
        GeneralIncomeActivity income = next(mine, GeneralIncomeActivity.class);
        Backend.waitFor(() -> "当日总收入:0".equals(text(income, R.id.tv_today_income)));
        // One step with the right arrow shows a day whose first page has 15 rows and a total of
        // 1600. Paging adds one more row, 16 in all, matching the 16 registrations above.
        click(income.findViewById(R.id.img_date_right));
        RecyclerView incomeList = income.findViewById(R.id.rv_list);
        Backend.waitFor(() -> data(incomeList).size() == 15);
        assertEquals("当日总收入:1600", text(income, R.id.tv_today_income));
        nextPage(incomeList, R.id.tv_time, "车主01");
        assertEquals(16, data(incomeList).size());

        click(mine.findViewById(R.id.ll_yesterday_self_integral));
        OwnerCreditActivity owner = next(mine, OwnerCreditActivity.class);
        RecyclerView ownerList = child(owner.findViewById(R.id.swipeRefreshMoreView), RecyclerView.class);
        // The owner list fills 35 items before paging; the next page must still show last month's
        // rows.
        Backend.waitFor(() -> data(ownerList).size() == 35);
        nextPage(ownerList, R.id.tv_time, lastMonth);
    }

    @Test
    public void transferScore() {
        Backend.start();
        Session.signIn(OTHER);
        // Only OTHER registers a push id, so only OTHER's transfer notice is stored as a push.
        Session.post("insertPushIdForApp", Session.params("pushId", "cid-0002"));
        Session.signIn(THIRD);
        Session.signIn(ME);
        Session.bindCar("860000000000001", "鲁A13001");
        MyIntegralActivity mine = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        Backend.waitFor(() -> "3535".equals(text(mine, R.id.tv_integral)));

        transfer(mine, OTHER, "车主0002", "100");
        // Two transfers from ME, 100 to OTHER and then 50 to THIRD; the second form is kept to
        // open the details from its app bar.
        AssignmentIntegralActivity form = transfer(mine, THIRD, "车主0003", "50");

        ViewGroup bar = form.appBar;
        // The transfer form's details entry is the app bar's last child.
        click(bar.getChildAt(bar.getChildCount() - 1));
        AssignmentScoreDetailActivity detail = next(form, AssignmentScoreDetailActivity.class);
        RecyclerView detailList = detail.findViewById(R.id.rv_list);
        Backend.waitFor(() -> rows(detailList, R.id.tv_title).size() == 2);
        // The newest transfer comes first; both fall in this month, so there is a single header.
        assertEquals(Arrays.asList(THIRD, OTHER), rows(detailList, R.id.tv_title));
        assertEquals(Arrays.asList("-50", "-100"), rows(detailList, R.id.tv_integral));
        assertEquals(Arrays.asList(month(0)), rows(detailList, R.id.header));

        MyIntegralActivity after = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        // 3535 - 100 - 50 = 3385.
        Backend.waitFor(() -> "3385".equals(text(after, R.id.tv_integral)));

        // The receiver's notice of the transfer, pushed to its device, opens the receiver's score.
        Session.signIn(OTHER);
        List<String> pushes = Backend.server().store().userByPhone(OTHER).pushes;
        assertEquals(1, pushes.size());
        // Hands the stored payload to the push service as UTF-8 bytes, as a GTTransmitMessage; the
        // service then starts the notice activity read next.
        new GetuiIntentService().onReceiveMessageData(RuntimeEnvironment.getApplication(),
                new GTTransmitMessage(pushes.get(0).getBytes(StandardCharsets.UTF_8)));
        Intent notice = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AssignmentIntegralDailogActivity told = Robolectric.buildActivity(AssignmentIntegralDailogActivity.class, notice).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("100车游宝", ((TextView) dialog.findViewById(R.id.tv_integral)).getText().toString());
        click(dialog.findViewById(R.id.btn_examine));
        MyIntegralActivity received = next(told, MyIntegralActivity.class);
        // The receiver's 1000 plus the 100 transferred gives 1100.
        Backend.waitFor(() -> "1100".equals(text(received, R.id.tv_integral)));
    }

    /**
     * 105 transfers: a first page of 100 under its month's header, and a second of 5. A page that
     * fails or is refused leaves the rows shown, and a refresh drops the page that it replaces.
     */
    @Test
    public void transferDetailsKeepTheirRowsWhenAPageFails() {
        Backend.start();
        Session.signIn(ME);
        Store.User me = Backend.server().store().userByPhone(ME);
        // Adds transfers with scores -1 to -105 straight into the store, all in this month.
        for (int i = 1; i <= 105; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("mobile", OTHER);
            row.addProperty("score", "-" + i);
            row.addProperty("time", month(0) + "-01 08:00:00");
            row.addProperty("month", month(0));
            me.transfers.add(row);
        }
        AssignmentScoreDetailActivity detail = Robolectric.buildActivity(AssignmentScoreDetailActivity.class).setup().get();
        RecyclerView list = detail.findViewById(R.id.rv_list);
        // The first page holds 100 rows plus the month header, which makes 101 items.
        Backend.waitFor(() -> data(list).size() == 101);

        // Offline, scrolling to the end asks for page two and fails, which shows the retry row.
        // Back online, retry loads the last 5 transfers and the list grows by 6 items to 107.
        Backend.offline();
        list.scrollToPosition(101);
        Backend.waitFor(() -> ActivitiesFragmentTest.retry(list) != null);
        Backend.online();
        click(ActivitiesFragmentTest.retry(list));
        Backend.waitFor(() -> data(list).size() == 107);

        SharedPreferences pref = UserPreference.getSharedPreferences(detail);
        String token = pref.getString("token", "");
        // With a bad token the refresh is refused; the 107 items already shown must stay.
        pref.edit().putString("token", "expired").commit();
        detail.refresh();
        Backend.waitForAnswers();
        assertEquals(107, data(list).size());
        pref.edit().putString("token", token).commit();

        // At the top of the list, where only the refresh and the page asked for here load.
        list.scrollToPosition(0);
        detail.refresh();
        // A working refresh replaces everything with the first page again.
        Backend.waitFor(() -> data(list).size() == 101);
        // A load-more is sent and its answer held in the queue; then a refresh fails offline. The
        // refresh drops the page it replaces even though it fails, so the list keeps only the
        // first page's 101 items.
        detail.loadMore();
        Backend.waitForQueuedAnswers();
        Backend.offline();
        detail.refresh();
        Backend.waitForAnswers();
        Backend.online();
        assertEquals(101, data(list).size());
        // Index 0 is the header, so index 1 is the first row: -105, the last transfer added.
        assertEquals("-105", ((AssignmentSection) data(list).get(1)).t.score);
    }

    @Test
    public void transferRefusals() {
        Backend.start();
        Session.signIn(OTHER);
        Session.signIn(ME);
        // The form is told the new user's 1000: 1001 is refused on screen, and "." is not a valid
        // amount.
        AssignmentIntegralActivity form = Robolectric.buildActivity(AssignmentIntegralActivity.class,
                new Intent().putExtra("integral", "1000")).setup().get();
        type(form, R.id.et_phone, OTHER);
        Backend.waitFor(() -> "车主0002".equals(text(form, R.id.et_name)));
        type(form, R.id.et_integral, "1001");
        type(form, R.id.et_code, "000000");
        click(form.findViewById(R.id.bt_submit));
        assertEquals("车游宝不足", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_integral, ".");
        click(form.findViewById(R.id.bt_submit));
        assertEquals("请输入正确的转让数量", ShadowToast.getTextOfLatestToast());

        String code = sms(form);
        type(form, R.id.et_integral, "100");
        // A valid amount with a code that differs from the one sent, so the server refuses it.
        type(form, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        submitRefused(form, R.id.bt_submit, "验证码错误");

        // A balance shown before the score went elsewhere: the server refuses.
        AssignmentIntegralActivity stale = Robolectric.buildActivity(AssignmentIntegralActivity.class,
                new Intent().putExtra("integral", "5000")).setup().get();
        type(stale, R.id.et_phone, OTHER);
        Backend.waitFor(() -> "车主0002".equals(text(stale, R.id.et_name)));
        type(stale, R.id.et_integral, "2000");
        type(stale, R.id.et_code, code);
        submitRefused(stale, R.id.bt_submit, "车游宝不足");

        Store store = Backend.server().store();
        // None of the refused attempts recorded a transfer on either side.
        assertTrue(store.userByPhone(ME).transfers.isEmpty());
        assertTrue(store.userByPhone(OTHER).transfers.isEmpty());
    }

    @Test
    public void redeemScore() {
        Backend.start();
        Session.signIn(ME);
        Session.bindCar("860000000000001", "鲁A13001");
        MyIntegralActivity mine = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        Backend.waitFor(() -> "3535".equals(text(mine, R.id.tv_integral)));

        click(mine.findViewById(R.id.tv_convert));
        // Peeks rather than takes: next then consumes the same intent, and this copy rebuilds the
        // exchange screen later.
        Intent opened = Shadows.shadowOf(mine).peekNextStartedActivityForResult().intent;
        CreditsExchange exchange = next(mine, CreditsExchange.class);
        Backend.waitFor(() -> "3535".equals(text(exchange, R.id.tv_total_money)));
        click(exchange.findViewById(R.id.btn_pass));
        // Kept so the set-password screen's result can be handed back to the exchange screen as
        // the answer to this request.
        Intent passIntent = Shadows.shadowOf(exchange).peekNextStartedActivityForResult().intent;
        SetPassActivity setPass = next(exchange, SetPassActivity.class);
        type(setPass, R.id.et_code, sms(setPass));
        type(setPass, R.id.et_pass, "abc123");
        click(setPass.findViewById(R.id.login_btn));
        Backend.waitFor(setPass::isFinishing);
        // Delivers the set-password screen's result code to the exchange screen, whose handler
        // then hides the set-password button.
        Shadows.shadowOf(exchange).receiveResult(passIntent, Shadows.shadowOf(setPass).getResultCode(), null);
        Backend.waitFor(() -> exchange.findViewById(R.id.btn_pass).getVisibility() == View.GONE);

        type(exchange, R.id.et_money, "200");
        type(exchange, R.id.et_name, "张三");
        type(exchange, R.id.et_address, "0xA13001");
        type(exchange, R.id.et_pass, "abc123");
        click(exchange.findViewById(R.id.login_btn));
        Backend.waitFor(exchange::isFinishing);
        assertEquals("兑换申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(exchange).getResultCode());

        // Again: the name and the wallet come from the last redemption.
        CreditsExchange again = Robolectric.buildActivity(CreditsExchange.class, opened).setup().get();
        // 3535 - 200 = 3335 after the first redemption.
        Backend.waitFor(() -> "3335".equals(text(again, R.id.tv_total_money)));
        // The wallet field is filled from the last redemption, so only the amount and the password
        // are typed.
        assertEquals("0xA13001", text(again, R.id.et_address));
        type(again, R.id.et_money, "300");
        type(again, R.id.et_pass, "abc123");
        click(again.findViewById(R.id.login_btn));
        Backend.waitFor(again::isFinishing);
        // Nineteen more redemptions of 100 go straight through the API. With 200 and 300 that
        // makes 21 redemptions totalling 200 + 300 + 1900 = 2400.
        for (int i = 0; i < 19; i++) {
            Session.post("redeemScore", Session.params("tradePassword", AndroidUtils.md5("abc123"), "name", "张三",
                    "score", "100", "walletUrl", "0xA13001", "yytUrl", "", "redeemptionMethod", "1"));
        }

        click(again.appBar.getNavigationTvRight());
        CreditsExchangeHistoryActivity history = next(again, CreditsExchangeHistoryActivity.class);
        RecyclerView historyList = child(history.findViewById(R.id.swipeRefreshMoreView), RecyclerView.class);
        // The history's first page holds 20; the newest entries are the 100s, still in progress.
        Backend.waitFor(() -> data(historyList).size() == 20);
        assertEquals("累计已兑换2400车游宝，再接再厉", text(history, R.id.tv_max_score));
        assertEquals(Arrays.asList("100", "100"), rows(historyList, R.id.tv_name).subList(0, 2));
        assertEquals("兑换中", rows(historyList, R.id.tv_count).get(0));
        nextPage(historyList, R.id.tv_name, "");
        assertEquals(21, data(historyList).size());
        // Paging adds the oldest entry, the first redemption of 200, at the end.
        assertEquals("200", rows(historyList, R.id.tv_name).get(rows(historyList, R.id.tv_name).size() - 1));
    }

    @Test
    public void redeemRefusals() {
        Backend.start();
        Session.signIn(ME);
        CreditsExchange exchange = Robolectric.buildActivity(CreditsExchange.class).setup().get();
        // A new user has 1000. Submitting with no amount is refused first, and then a full form is
        // refused for want of a trade password.
        Backend.waitFor(() -> "1000".equals(text(exchange, R.id.tv_total_money)));
        click(exchange.findViewById(R.id.login_btn));
        assertEquals("请输入兑换积分", ShadowToast.getTextOfLatestToast());
        type(exchange, R.id.et_money, "200");
        type(exchange, R.id.et_name, "张三");
        type(exchange, R.id.et_address, "0xA13001");
        type(exchange, R.id.et_pass, "abc123");
        click(exchange.findViewById(R.id.login_btn));
        assertEquals("请先设置交易密码", ShadowToast.getTextOfLatestToast());

        Session.post("queryAuthCodeForWX", Session.params("mobile", ME));
        // Sets the trade password through the API, with the code the previous request left in the
        // store.
        Session.post("setTradePassword", Session.params("tradePassword", AndroidUtils.md5("abc123"),
                "authCode", Backend.server().store().smsCode(ME)));
        CreditsExchange again = Robolectric.buildActivity(CreditsExchange.class).setup().get();
        Backend.waitFor(() -> "1000".equals(text(again, R.id.tv_total_money)));
        type(again, R.id.et_money, "200");
        type(again, R.id.et_name, "张三");
        RadioGroup methods = again.findViewById(R.id.rg_filter);
        // The second method reads its address from et_address_url, and it refuses 200 as below its
        // minimum of 500.
        methods.check(methods.getChildAt(1).getId());
        type(again, R.id.et_address_url, "yyt-13001");
        type(again, R.id.et_pass, "abc123");
        click(again.findViewById(R.id.login_btn));
        assertEquals("兑换积分不能少于500", ShadowToast.getTextOfLatestToast());

        // Back on the first method with a wrong password, the server refuses and no redemption is
        // stored.
        methods.check(methods.getChildAt(0).getId());
        type(again, R.id.et_address, "0xA13001");
        type(again, R.id.et_pass, "abc124");
        submitRefused(again, R.id.login_btn, "交易密码错误");
        assertTrue(Backend.server().store().userByPhone(ME).redemptions.isEmpty());
    }

    /**
     * Clicks and lets the main looper run: ButterKnife's click listeners ignore every click until
     * a runnable that the last one posted has run.
     */
    private static void click(View view) {
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the transfer form from the score screen, transfers and closes the success dialog. */
    private static AssignmentIntegralActivity transfer(MyIntegralActivity mine, String phone, String name, String score) {
        click(mine.findViewById(R.id.tv_assignment));
        AssignmentIntegralActivity form = next(mine, AssignmentIntegralActivity.class);
        type(form, R.id.et_phone, phone);
        Backend.waitFor(() -> name.equals(text(form, R.id.et_name)));
        type(form, R.id.et_integral, score);
        type(form, R.id.et_code, sms(form));
        // Remembers the dialog shown before submitting, so the wait below sees the new success
        // dialog rather than an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        click(form.findViewById(R.id.bt_submit));
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_close));
        // Closing the success dialog finishes the form.
        assertTrue(form.isFinishing());
        return form;
    }

    /** Asks for the SMS code with the screen's button; returns the code the signed-in phone got. */
    private static String sms(Activity screen) {
        Store store = Backend.server().store();
        click(screen.findViewById(R.id.svd));
        // Reads ME's code; every caller has ME signed in.
        Backend.waitFor(() -> store.smsCode(ME) != null);
        return store.smsCode(ME);
    }

    private static void submitRefused(Activity screen, int button, String message) {
        // Counts toasts beforehand so that a refusal with the same text as an earlier toast still
        // counts as new.
        int shown = ShadowToast.shownToastCount();
        click(screen.findViewById(button));
        Backend.waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** Registers the phone with the inviter's code, as the sign-in screen does. */
    private static void register(String phone, String inviteCode) {
        Session.post(Constants.APP_URL + "queryAuthCodeForWX", "queryAuthCodeForWX", Session.params("mobile", phone), null, null);
        Session.post(Constants.APP_URL + "loginForApp", "loginForApp", Session.params("phone", phone,
                "authCode", Backend.server().store().smsCode(phone), "inviteCode", inviteCode), null, null);
    }

    /** The activity the screen started last, built from its intent. */
    private static <T extends Activity> T next(Activity screen, Class<T> type) {
        Intent intent = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Scrolls to the end of the list for the next page; its rows shown then start with prefix. */
    private static void nextPage(RecyclerView list, int id, String prefix) {
        int before = data(list).size();
        // Scrolling to the last item makes the list ask for its next page; the wait then sees the
        // data grow.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Backend.waitFor(() -> data(list).size() > before);
        for (String text : rows(list, id)) {
            // With an empty prefix this check passes for any text.
            assertTrue(text, text.startsWith(prefix));
        }
    }

    private static List<?> data(RecyclerView list) {
        // The adapter's data holds every loaded item, including rows not laid out, unlike rows,
        // which reads only visible children.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static <T extends View> T child(ViewGroup group, Class<T> type) {
        // Checks direct children only and returns the first one of the type.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                return type.cast(group.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The month this many months from now, yyyy-MM. */
    private static String month(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, months);
        // Calendar.add crosses year boundaries, so month(0) is this month and month(-1) the one
        // before it, even in January.
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(calendar.getTime());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of the view with the id in each row the list shows. */
    private static List<String> rows(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Only the laid-out children are read; a row without the id, or whose view is not a
        // TextView, is skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView) {
                out.add(((TextView) view).getText().toString());
            }
        }
        return out;
    }
}
