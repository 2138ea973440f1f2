/*
 * Tests the activities tab, tab 1 of the main screen, for the city the home tab locates. It covers
 * the list and its sort buttons, paging by scrolling, retrying a failed page, opening a card, and
 * searching by title. openTab waits for the city code before selecting the tab, so the list is
 * requested for that city. rowAt scrolls a row into view and waits for its holder, and titleAt
 * reads that row's title. retry finds the load-more footer's fail view, returning it only while it
 * is visible.
 */
package com.talrirex.chexiaochong.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.ui.activity.JsBridgeMethodWebViewActivity;
import com.talrirex.chexiaochong.ui.activity.MainActivity;
import com.talrirex.chexiaochong.ui.activity.SearchActivity;
import com.talrirex.chexiaochong.view.LocationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesFragmentTest {

    @Test
    public void theCitysActivitiesSortPageAndOpen() {
        Backend.start();
        ActivitiesFragment tab = (ActivitiesFragment) openTab(1);
        RecyclerView list = tab.recyclerView;
        // The first page holds 20 rows.
        Backend.waitFor(() -> tab.mAdapter.getData().size() == 20);
        assertEquals("房车体验日(第2期)", titleAt(list, 0));

        tab.rb2.performClick();
        // rb2 changes the order; a new first title shows that the re-sorted answer has replaced
        // the list.
        Backend.waitFor(() -> "自驾西藏分享会".equals(tab.mAdapter.getData().get(0).title));
        // The 22 activities of Jinan, the second page newest first too.
        list.scrollToPosition(20);
        Backend.waitFor(() -> tab.mAdapter.getData().size() == 22);
        assertEquals("泰山自驾露营(第2期)", titleAt(list, 20));
        assertEquals("泰山自驾露营", titleAt(list, 21));

        tab.rb3.performClick();
        Backend.waitFor(() -> "亲子自驾营(第2期)".equals(tab.mAdapter.getData().get(0).title));
        assertEquals("亲子自驾营(第2期)", titleAt(list, 0));
        // The card click starts the web screen with ACTIVITYINFO_URL followed by the activity's
        // id, here "5018".
        rowAt(list, 0).findViewById(R.id.card_view).performClick();

        Intent page = Shadows.shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(JsBridgeMethodWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Constants.ACTIVITYINFO_URL + "5018", page.getStringExtra("extras_url"));
    }

    @Test
    public void aPageThatFailsIsAskedForAgain() {
        Backend.start();
        ActivitiesFragment tab = (ActivitiesFragment) openTab(1);
        RecyclerView list = tab.recyclerView;
        Backend.waitFor(() -> tab.mAdapter.getData().size() == 20);

        // While the backend is offline, the next-page request fails, and the footer shows its
        // retry view along with the toast.
        Backend.offline();
        list.scrollToPosition(20);
        Backend.waitFor(() -> retry(list) != null);
        assertEquals("无法和服务器建立连接", ShadowToast.getTextOfLatestToast());
        Backend.online();
        retry(list).performClick();
        Backend.waitFor(() -> tab.mAdapter.getData().size() == 22);
        // 22 distinct titles show that the retried page was appended once, with no row repeated or
        // lost.
        assertEquals(22, tab.mAdapter.getData().stream().map(a -> a.title).distinct().count());
    }

    @Test
    public void searchFindsTheCitysActivitiesByTitle() {
        Backend.start();
        ActivitiesFragment tab = (ActivitiesFragment) openTab(1);
        tab.imageSearch.performClick();
        Intent intent = Shadows.shadowOf(tab.getActivity()).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView list = search.findViewById(R.id.rv_list);

        search.findViewById(R.id.tv_search).performClick();
        // An empty search field gives only a toast, and the list stays empty.
        assertEquals("请输入活动名称", ShadowToast.getTextOfLatestToast());

        // Qingdao has one too; only Jinan's two are found.
        ((EditText) search.findViewById(R.id.et_search)).setText("趵突泉");
        search.findViewById(R.id.tv_search).performClick();
        Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertEquals("趵突泉车友聚会(第2期)", titleAt(list, 0));
        assertEquals("趵突泉车友聚会", titleAt(list, 1));
    }

    /** The main screen's tab, once the home tab has located the city (none yet, as the app starts). */
    static Fragment openTab(int index) {
        // Clears the location so the wait below sees the city code set during this start, not one
        // left by an earlier test in the same process.
        LocationHelper.setLocation(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitFor(() -> "0531".equals(LocationHelper.getCityCode()));
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(index).select();
        // Runs the pending fragment transaction now, so findFragmentByTag can find the tab's
        // fragment under "main_tab_" plus the index.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_" + index);
    }

    /** The load-more row's retry view, once it shows at the end of the list. */
    public static View retry(RecyclerView list) {
        // The footer sits at the last adapter position; its holder is null while it is not laid
        // out, and retry then returns null.
        RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        View view = footer == null ? null : footer.itemView.findViewById(R.id.load_more_load_fail_view);
        // Returning null until the fail view is visible lets waitFor poll this method.
        return view != null && view.getVisibility() == View.VISIBLE ? view : null;
    }

    /** The list's row at the position, scrolled into view. */
    static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // A one-element array lets the lambda store the holder it finds, since a lambda cannot
        // assign a local variable.
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        Backend.waitFor(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null);
        return holder[0].itemView;
    }

    /** The title shown in the row at the position. */
    static String titleAt(RecyclerView list, int position) {
        return ((TextView) rowAt(list, position).findViewById(R.id.tv_title)).getText().toString();
    }
}
