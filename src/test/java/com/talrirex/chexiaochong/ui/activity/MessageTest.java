/*
 * Checks that MessageActivity's list is paged by the stub server. The first page holds ten items,
 * scrolling to the end loads the rest, the filter buttons reload from page 1, and a page that
 * failed offline can be asked for again through the retry row. ActivitiesFragmentTest.retry finds
 * that row in the RecyclerView. A signed-out user gets an empty list with no spinner left running.
 */
package com.talrirex.chexiaochong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.data.bean.MessageBean;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;
import com.talrirex.chexiaochong.ui.adapter.MessageAdapter;
import com.talrirex.chexiaochong.ui.fragment.ActivitiesFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private static final String PHONE = "13800160003";

    @Test
    public void messagesLoadPageByPage() {
        Backend.start();
        Session.signIn(PHONE);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        MessageAdapter adapter = (MessageAdapter) list.getAdapter();
        Backend.waitFor(() -> adapter.getData().size() == 10);
        assertEquals("系统通知1", ((TextView) list.getChildAt(0).findViewById(R.id.message_title)).getText().toString());

        // Scrolling to the last item is what triggers the request for page 2.
        list.scrollToPosition(adapter.getItemCount() - 1);
        Backend.waitFor(() -> adapter.getData().size() == 12);
        // The clock runs for a second with a condition that is never true, so any extra load would
        // have happened. The size checks below then rule out a page that was appended twice.
        Backend.idleUntil(() -> false, 1);

        List<String> titles = new ArrayList<>();
        for (MessageBean.DetailBean.DataListBean item : adapter.getData()) {
            titles.add(item.getTitle());
        }
        assertEquals(12, titles.size());
        assertEquals("系统通知12", titles.get(11));
        assertEquals(12, titles.stream().distinct().count());

        // A filter lists its own messages from page 1; a page that fails is asked for again.
        activity.rbMyMessage.performClick();
        Backend.waitFor(() -> adapter.getData().size() == 2);
        assertEquals("我的消息1", adapter.getData().get(0).getTitle());
        activity.rbSystemNotice.performClick();
        Backend.waitFor(() -> adapter.getData().size() == 10);
        assertEquals("系统通知1", adapter.getData().get(0).getTitle());
        Backend.offline();
        // Offline, scrolling to the end of the first page makes the page-2 request fail, which
        // adds the retry row.
        list.scrollToPosition(10);
        Backend.waitFor(() -> ActivitiesFragmentTest.retry(list) != null);
        Backend.online();
        ActivitiesFragmentTest.retry(list).performClick();
        Backend.waitFor(() -> adapter.getData().size() == 12);
    }

    @Test
    public void signedOutShowsNoMessages() {
        Backend.start();
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        Backend.waitFor(() -> !refresh.isRefreshing());

        RecyclerView list = activity.findViewById(R.id.rv_list);
        assertEquals(0, ((MessageAdapter) list.getAdapter()).getData().size());
        // The adapter reports one item although its data is empty, so a row that is not a message
        // fills the list.
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(refresh.isRefreshing());
    }
}
