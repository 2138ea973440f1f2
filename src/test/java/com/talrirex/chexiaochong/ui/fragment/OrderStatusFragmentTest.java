/*
 * Robolectric tests for the order list pages, run against the stub backend. The first test cancels
 * an unpaid order and confirms receipt of another from the first page. The second checks that the
 * status pages filter their orders and that an aborted payment leaves the order unpaid. Each test
 * starts the backend and signs in its own phone number before opening any screen. The helpers find
 * a pager page's fragment by tag on every call and read its rows as "name status" strings, so
 * polls keep working after the pages are rebuilt.
 */
package com.talrirex.chexiaochong.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;
import com.talrirex.chexiaochong.ui.activity.OrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderStatusFragmentTest {

    @Test
    public void theOrderTabCancelsAndConfirmsOrders() {
        StubServer server = Backend.start();
        Session.signIn("13800150501");
        FragmentManager pages = ActivitiesFragmentTest.openTab(3).getChildFragmentManager();
        // Polled rather than read once, because the page loads asynchronously and shown() gives an
        // empty list until the page's view exists.
        Backend.waitFor(() -> shown(pages, 0).size() == 3);
        assertEquals("[车载吸尘器 待付款, 行车记录仪 待收货, 汽车香薰 已完成]", shown(pages, 0).toString());

        click(pages, 0, 0, R.id.tv_cancel);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        // The pages are rebuilt and load again.
        Backend.waitFor(() -> shown(pages, 0).contains("车载吸尘器 已取消"));

        click(pages, 0, 1, R.id.tv_confirm);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> "已确认收货".equals(ShadowToast.getTextOfLatestToast()));
        Backend.waitFor(() -> shown(pages, 0).contains("行车记录仪 已完成"));
        List<String> stored = new ArrayList<>();
        // Reads the stored orders in store order: the cancelled order is kept as 5, and both
        // completed ones as 4.
        server.store().userByPhone("13800150501").orders.forEach(o -> stored.add(o.get("status").getAsString()));
        assertEquals("[5, 4, 4]", stored.toString());
    }

    @Test
    public void statusPagesFilterAndPayingLeavesTheOrderUnpaid() {
        StubServer server = Backend.start();
        Session.signIn("13800150502");
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        FragmentManager pages = activity.getSupportFragmentManager();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        tabs.getTabAt(3).select();
        Backend.waitFor(() -> shown(pages, 3).size() == 1);
        assertEquals("[汽车香薰 已完成]", shown(pages, 3).toString());
        tabs.getTabAt(1).select();
        Backend.waitFor(() -> shown(pages, 1).size() == 1);
        assertEquals("[车载吸尘器 待付款]", shown(pages, 1).toString());

        click(pages, 1, 0, R.id.tv_pay);
        Backend.waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        // The order that was shown as awaiting payment keeps status 1 in the store after the
        // aborted payment.
        assertEquals("1", server.store().userByPhone("13800150502").orders.get(0).get("status").getAsString());
    }

    private static RecyclerView list(FragmentManager pages, int page) {
        // The support FragmentPagerAdapter tags its pages "android:switcher:<pager
        // id>:<position>". Null comes back while the page is not added or has no view, and callers
        // treat that as no rows.
        Fragment fragment = pages.findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page);
        return fragment == null || fragment.getView() == null ? null : ((OrderStatusFragment) fragment).recyclerView;
    }

    /** Goods name and status of each order the page shows. */
    private static List<String> shown(FragmentManager pages, int page) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = list(pages, page);
        if (list == null) {
            return rows;
        }
        // Bounded by the adapter's data size, so there is one entry per order the page holds, each
        // row's view fetched through rowAt.
        for (int i = 0; i < ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size(); i++) {
            View row = ActivitiesFragmentTest.rowAt(list, i);
            rows.add(((TextView) row.findViewById(R.id.tv_goods_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_status)).getText());
        }
        return rows;
    }

    private static void click(FragmentManager pages, int page, int position, int button) {
        View view = ActivitiesFragmentTest.rowAt(list(pages, page), position).findViewById(button);
        // Fails on a hidden button instead of clicking it silently, so a row whose status should
        // not offer that action is caught.
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
    }
}
