/*
 * Walks the oil-card flows through the app's screens under Robolectric: identity check before the
 * account, buying goods into unpaid orders, and recharging from the account balance with an SMS
 * code. The helpers build each next screen from the intent the previous one started, then wait on
 * the backend until answers fill the views. Balances are checked on screen and, for refusals,
 * directly on the store's user record. Every test starts the backend and signs in before it builds
 * a screen, because the screens load their data when they are set up.
 */
package com.talrirex.chexiaochong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allen.library.CommonTextView;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class OilCardTest {

    /** In the seed's phones: the oil account opens with 500. */
    private static final String PHONE = "13800090902";

    /** A signed-in user whose identity the stand-in passed: the phone is in the seed's reviewedPhones. */
    private static Store.User signIn() {
        // Starts the backend, signs in and submits the ID card, so the oil screens skip the
        // identity prompt. The returned object is the store's own user record, so a test can check
        // its balance and recharges after the UI has acted.
        Backend.start();
        Session.signIn(PHONE);
        AccountSettingTest.submitIdCard();
        return Backend.server().store().userByPhone(PHONE);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the intent the screen started last and checks that it names the expected class
        // before building it, so a wrong screen fails here rather than later. It then runs the new
        // activity through setup.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The list's row at the position, once the list shows it. */
    private static View row(RecyclerView list, int position) {
        // A row's view holder stays null until the backend's answer has arrived and the list has
        // laid out that position.
        Backend.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's tap on the row, as the list's item touch listener sees it. */
    private static void tap(RecyclerView list, View row) {
        // Aims at the row's centre in the list's coordinates. A DOWN followed 50 ms later by an UP
        // at the same point forms a tap, which reaches the list's touch listener; performClick on
        // the row would not.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Picks the oil company at the position in the recharge screen's list dialog. */
    private static void pickCompany(Activity activity, int position) {
        activity.findViewById(R.id.et_oil_company).performClick();
        // The condition never holds, so this idles for the whole bound and gives the company
        // dialog time to show.
        Backend.idleUntil(() -> false, 1);
        RecyclerView companies = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        companies.getChildAt(position).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void verifiesTheIdentityThenOpensTheAccount() throws IOException {
        Backend.start();
        Session.signIn(PHONE);
        AccountSettingTest.grantCameraAndStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.idleUntil(() -> false, 1);

        main.findViewById(R.id.iv_vehicle_oil).performClick();
        // A wait dialog can be shown as well, so this searches all shown dialogs for the alert
        // instead of taking the latest one.
        Backend.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog).findFirst().get();
        assertEquals("您还没有认证身份信息,请先认证身份信息", text(dialog.getWindow().getDecorView(), android.R.id.message));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        IDCardActivity idCard = next(main, IDCardActivity.class);
        AccountSettingTest.uploadIdCardPhotos(idCard);
        type(idCard, R.id.et_name, "张三");
        type(idCard, R.id.et_id, AccountSettingTest.ID_NUMBER);
        idCard.findViewById(R.id.tv_submit).performClick();
        Backend.waitFor(idCard::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.iv_vehicle_oil).performClick();
        Backend.waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        OilCardActivity oil = next(main, OilCardActivity.class);
        // The balance text stays empty until the account answer arrives, so the assertions below
        // would otherwise read an empty string.
        Backend.waitFor(() -> !text(oil, R.id.tv_yunyou_account).isEmpty());
        assertEquals("\uffe5500", text(oil, R.id.tv_yunyou_account));
        assertEquals("\uffe50", text(oil, R.id.tv_account_oil));
    }

    @Test
    public void buyAnOilCardLeavesAnUnpaidOrder() {
        signIn();
        // Buying position 1 and then position 0 puts the later order first in the list: row 0 is
        // the 1000/6 goods and row 1 the 3000/12 goods.
        buy(1);
        buy(0);

        OilOrderListActivity list = Robolectric.buildActivity(OilOrderListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        assertEquals("中石化1000元/6期", text(row(rows, 0), R.id.tv_goods_name));
        assertEquals("￥960", text(row(rows, 0), R.id.tv_pay_money));
        assertEquals("中石化3000元/12期", text(row(rows, 1), R.id.tv_goods_name));
        assertEquals("未支付", text(row(rows, 1), R.id.tv_pay_time));

        tap(rows, row(rows, 1));
        // The wait dialog shows first; the plan comes in an alert.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        String plan = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message);
        assertTrue(plan, plan.startsWith("第1期  ￥250  待转入\n第2期  ￥250  待转入"));
        assertEquals(12, plan.split("\n").length);
    }

    @Test
    public void goodsOfTheChosenGroup() {
        signIn();
        OilGroupActivity groups = Robolectric.buildActivity(OilGroupActivity.class).setup().get();
        ListView goods = groups.findViewById(R.id.lv_goods);
        // The first tab's group holds two goods. Selecting the second tab reloads the list with
        // its single item and a different summary.
        Backend.waitFor(() -> goods.getAdapter().getCount() == 2);
        TabLayout tabs = groups.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        Backend.waitFor(() -> goods.getAdapter().getCount() == 1);
        assertEquals("一次购买，按月返还", text(groups, R.id.tv_summary));
        // getView with a null convertView inflates a fresh row for the first item, so its text can
        // be read without any layout.
        assertEquals("中石油1000元/6期", text(goods.getAdapter().getView(0, null, goods), R.id.tv_expain));
    }

    /** Buys the goods at the position of the first group: group list, buy guide, order, payment page. */
    private static void buy(int position) {
        OilGroupActivity groups = Robolectric.buildActivity(OilGroupActivity.class).setup().get();
        ListView goods = groups.findViewById(R.id.lv_goods);
        Backend.waitFor(() -> goods.getAdapter().getCount() == 2);
        assertEquals("分期到账，每月充值", text(groups, R.id.tv_summary));
        // Fires the list's item click listener for the position; no row view is needed, so null is
        // passed.
        goods.performItemClick(null, position, position);

        OilCardBuyActivity buy = next(groups, OilCardBuyActivity.class);
        CommonTextView price = buy.findViewById(R.id.ctv_present_price);
        // The price fills in only after the goods answer arrives, and it must be read before it is
        // compared on the order screen.
        Backend.waitFor(() -> price.getRightTextString() != null && price.getRightTextString().length() > 0);
        buy.findViewById(R.id.tv_submit_order).performClick();
        // The order screen opens once the stand-in has checked the identity.
        Backend.waitFor(() -> Shadows.shadowOf(buy).peekNextStartedActivity() != null);

        OilOrderDetailActivity order = next(buy, OilOrderDetailActivity.class);
        assertEquals(price.getRightTextString().toString(), text(order, R.id.tv_price));
        order.findViewById(R.id.tv_submit).performClick();
        // Submitting finishes the order screen and starts the web payment page, whose URL carries
        // a serial number that begins with OIL.
        Backend.waitFor(order::isFinishing);
        Intent pay = Shadows.shadowOf(order).getNextStartedActivity();
        assertEquals(JsBridgeMethodWebViewActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("extras_url").contains("/web/pay?serial_num=OIL"));
    }

    @Test
    public void rechargeWithTheSmsCode() {
        signIn();
        // Opening balance 500: recharging 200 and then 100 leaves 500-200-100 = 200 in the account
        // and 200+100 = 300 on the oil side, as asserted below.
        recharge("200", 1, "11112222");
        recharge("100", 0, "33334444");
        OilCardActivity oil = Robolectric.buildActivity(OilCardActivity.class).setup().get();
        Backend.waitFor(() -> !text(oil, R.id.tv_yunyou_account).isEmpty());
        assertEquals("\uffe5200", text(oil, R.id.tv_yunyou_account));
        assertEquals("\uffe5300", text(oil, R.id.tv_account_oil));

        OilRecRecordActivity records = Robolectric.buildActivity(OilRecRecordActivity.class).setup().get();
        RecyclerView rows = records.findViewById(R.id.rv_list);
        // The newest record comes first. Row 0 is the 100 recharge to the company at dialog
        // position 0, and row 1 is the 200 recharge to position 1.
        assertEquals("￥100", text(row(rows, 0), R.id.tv_money));
        assertEquals("中国石油", text(row(rows, 0), R.id.tv_company));
        assertEquals("卡号：33334444", text(row(rows, 0), R.id.tv_card_num));
        assertEquals("中国石化", text(row(rows, 1), R.id.tv_company));
        assertEquals("充值成功", text(row(rows, 1), R.id.tv_status));
    }

    @Test
    public void rechargeRefusals() {
        Store.User user = signIn();
        OilCardRechargeActivity activity = rechargeScreen();
        // The screen refuses these three before any request is sent: 250 is not a multiple of 100,
        // 600 exceeds the 500 balance, and 300 passes both checks but has no code.
        type(activity, R.id.et_recharge, "250");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入100倍数的金额", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_recharge, "600");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("充值金额不能大于账户金额", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_recharge, "300");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.svd).performClick();
        Backend.waitFor(() -> Backend.server().store().smsCode(PHONE) != null);
        // Whatever code the store sent, this picks one of two fixed strings that differs from it,
        // so the server has to refuse the code.
        String wrong = Backend.server().store().smsCode(PHONE).equals("000000") ? "111111" : "000000";
        type(activity, R.id.et_code, wrong);
        pickCompany(activity, 1);
        type(activity, R.id.et_oil_card_number, "11112222");
        type(activity, R.id.et_oil_card_name, "张三");
        activity.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused request left the store's record untouched: the balance is still 500 and no
        // recharge is recorded.
        assertEquals(500, user.balance, 0);
        assertTrue(user.recharges.isEmpty());
    }

    /** The recharge screen, opened from the account screen once it shows the balance. */
    private static OilCardRechargeActivity rechargeScreen() {
        OilCardActivity oil = Robolectric.buildActivity(OilCardActivity.class).setup().get();
        // Waiting for the balance makes sure the account screen has loaded before its recharge
        // entry is clicked.
        Backend.waitFor(() -> !text(oil, R.id.tv_yunyou_account).isEmpty());
        oil.findViewById(R.id.ctv_oil_card_recharge).performClick();
        return next(oil, OilCardRechargeActivity.class);
    }

    /** From the account screen: the amount, the SMS code with its countdown, the company, the card. */
    private static void recharge(String amount, int company, String card) {
        OilCardRechargeActivity activity = rechargeScreen();
        type(activity, R.id.et_recharge, amount);
        activity.findViewById(R.id.svd).performClick();
        // The success toast shows the code was sent; the button then counts down, and its text
        // starts with the resend prompt.
        Backend.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(text(activity, R.id.svd).startsWith("重新获取"));
        // Types the exact code the store holds for the phone, so the server accepts it.
        type(activity, R.id.et_code, Backend.server().store().smsCode(PHONE));
        pickCompany(activity, company);
        type(activity, R.id.et_oil_card_number, card);
        type(activity, R.id.et_oil_card_name, "张三");
        activity.findViewById(R.id.btn_submit).performClick();
        // The screen finishes only after a successful recharge answer, so this wait also orders
        // the next recharge after this one.
        Backend.waitFor(activity::isFinishing);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
    }
}
