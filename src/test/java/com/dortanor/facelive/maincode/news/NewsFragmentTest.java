/*
 * Checks the messages tab's conversation list against a live test server. 小明 posts two private
 * messages to 小红, then 小红's tab is opened and its rows, unread badges and preview are compared.
 * Tapping the chat row starts ChatActivity and hides that row's badge. A pause and resume then
 * makes the tab fetch the list again, and the new item still reports zero unread.
 */
package com.dortanor.facelive.maincode.news;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.classic.adapter.CommonRecyclerAdapter;
import com.dortanor.facelive.MainActivity;
import com.dortanor.facelive.R;
import com.dortanor.facelive.TestSession;
import com.dortanor.facelive.TestSupport;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.news.activity.ChatActivity;
import com.dortanor.facelive.maincode.news.model.SessionsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Server;
import backend.Store;

import static com.dortanor.facelive.maincode.news.NewsTests.call;
import static com.dortanor.facelive.maincode.news.NewsTests.row;
import static com.dortanor.facelive.maincode.news.NewsTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The conversation list of the messages tab with its unread counts, cleared once read.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @Test
    @SuppressWarnings("unchecked")
    public void unreadCountsShowAndClearOnceRead() throws Exception {
        Server server = TestSupport.server();
        Store.User ming = TestSession.login(server, "13800000021", "小明");
        // Constants.TOKEN holds the latest login's token, so it is saved here, before the next
        // login replaces it.
        String mingToken = Constants.TOKEN;
        TestSession.login(server, "13800000022", "小红");
        for (String content : new String[]{"你好", "在吗"}) {
            // Constants.ACCOUNT is 小红 at this point, so each call sends a message from 小明 to her.
            call(server, mingToken, "POST", "/live/message/post", "account_id", Constants.ACCOUNT.getId() + "", "content", content);
        }

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        NewsFragment news = NewsTests.newsTab(main);
        RecyclerView list = NewsTests.list(news);
        CommonRecyclerAdapter<SessionsModel.ListBean> adapter = (CommonRecyclerAdapter<SessionsModel.ListBean>) list.getAdapter();
        // The three rows are the announcements row and the interactions row, followed by one
        // conversation with 小明.
        assertEquals(3, adapter.getItemCount());
        assertEquals("系统公告", text(row(list, 0), R.id.nameTxt));
        // The test creates no announcements, so this count comes from what the server already
        // holds for the account.
        assertEquals("3", text(row(list, 0), R.id.unread_countTxt));
        assertEquals("互动消息", text(row(list, 1), R.id.nameTxt));
        // There are no interaction notices, so the badge is hidden with INVISIBLE rather than
        // showing 0.
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.unread_countTxt).getVisibility());
        View chat = row(list, 2);
        assertEquals("小明", text(chat, R.id.nameTxt));
        // The preview shows the later of the two messages, while the badge counts both of them.
        assertEquals("在吗", text(chat, R.id.previewTxt));
        assertEquals("2", text(chat, R.id.unread_countTxt));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.unread_countTxt).getVisibility());

        chat.performClick();
        Intent intent = shadowOf(news.getActivity()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("data").contains("\"account_id\":" + ming.id));
        // The badge clears asynchronously after the tap, so the test polls instead of asserting
        // right away.
        TestSupport.waitFor(() -> row(list, 2).findViewById(R.id.unread_countTxt).getVisibility() == View.INVISIBLE);

        // back on the tab, the list comes again from the server: still read
        SessionsModel.ListBean before = adapter.getItem(2);
        // Pausing and resuming runs onResume, which asks the server for the list again.
        main.pause().resume();
        // A new item object shows that the refetched list has been bound. Reference comparison is
        // used because the item's contents could be equal.
        TestSupport.waitFor(() -> adapter.getItem(2) != before);
        assertEquals(0, adapter.getItem(2).getUnread_count());
        assertEquals(View.INVISIBLE, row(list, 2).findViewById(R.id.unread_countTxt).getVisibility());
    }
}
