/*
 * Follows the announcement path from 小红's messages tab. Tapping the announcement row starts
 * SystemMessageActivity, whose list is checked against the server's three announcements. Tapping
 * the first announcement starts WebViewActivity with its title and a URL on the test server. The
 * test checks that the web view loaded that URL and that the server really serves the page. A new
 * messages tab then shows the announcement badge hidden.
 */
package com.dortanor.facelive.maincode.news.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dortanor.facelive.R;
import com.dortanor.facelive.TestSession;
import com.dortanor.facelive.TestSupport;
import com.dortanor.facelive.maincode.news.NewsFragment;
import com.dortanor.facelive.maincode.news.NewsTests;
import com.dortanor.facelive.maincode.pub.view.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Server;

import static com.dortanor.facelive.maincode.news.NewsTests.row;
import static com.dortanor.facelive.maincode.news.NewsTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The system announcements, one of them opened as a web page; once read, the announcement row
 * of the messages tab has no unread count.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {

    @Test
    public void announcementsListAndOpenAsWebPage() throws Exception {
        Server server = TestSupport.server();
        TestSession.login(server, "13800000041", "小红");
        NewsFragment news = NewsTests.newsTab();
        // The announcement row is tapped through xitongLin on the fragment's own view rather than
        // through a list row.
        news.getView().findViewById(R.id.xitongLin).performClick();
        Intent intent = shadowOf(news.getActivity()).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), intent.getComponent().getClassName());

        SystemMessageActivity activity = Robolectric.buildActivity(SystemMessageActivity.class, intent).setup().get();
        // The lookup is limited to headRel, because that is where the title view sits.
        assertEquals("系统公告", text(activity.findViewById(R.id.headRel), R.id.titleTxt));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        View first = row(list, 0);
        assertEquals("用户服务协议更新", text(first, R.id.nameTxt));
        assertTrue(text(first, R.id.contentTxt).startsWith("用户服务协议已更新"));

        first.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户服务协议更新", web.getStringExtra("title"));
        String url = web.getStringExtra("url");
        // The URL is built from the server's base URL, so the same test server serves the page.
        assertEquals(server.baseUrl() + "/h5/service.html", url);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        // Idling lets the load call that the page posted reach the web view.
        shadowOf(Looper.getMainLooper()).idle();
        // getView() returns a platform WebView here, and its Robolectric shadow records the last
        // URL it was asked to load.
        assertEquals(url, shadowOf((android.webkit.WebView) page.mX5WebView.getView()).getLastLoadedUrl());
        // Fetches the page over HTTP to confirm the server actually returns content at that URL.
        assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("用户服务协议"));

        RecyclerView sessions = NewsTests.list(NewsTests.newsTab());
        // Row 0 is the announcements row. Opening the list marked the announcements read, so its
        // badge is now hidden.
        assertEquals(View.INVISIBLE, row(sessions, 0).findViewById(R.id.unread_countTxt).getVisibility());
    }
}
