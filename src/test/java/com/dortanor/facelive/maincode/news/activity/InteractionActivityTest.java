/*
 * Creates interaction notices for 小红 through calls made with 小明's token: a follow, then a like and
 * a comment on a video 小红 posted. It checks the count on the interactions row of her messages tab,
 * opens InteractionActivity from that row, and compares its three rows. Reading marks the notices
 * read on the server. The test waits for that in the store, then checks that a new messages tab
 * hides the count. postVideo builds a multipart body by hand and sends it with HttpURLConnection.
 */
package com.dortanor.facelive.maincode.news.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dortanor.facelive.R;
import com.dortanor.facelive.TestSession;
import com.dortanor.facelive.TestSupport;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.news.NewsFragment;
import com.dortanor.facelive.maincode.news.NewsTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Server;
import backend.Store;

import static com.dortanor.facelive.maincode.news.NewsTests.row;
import static com.dortanor.facelive.maincode.news.NewsTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The interaction notices that another user's follow, like and comment made (through the
 * server's FOCUS, VIDEO_LIKE and PUBLIC_COMMENT), read from the messages tab's Remind row, which then
 * has no unread count.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractionActivityTest {

    @Test
    public void followLikeAndCommentNotices() throws Exception {
        Server server = TestSupport.server();
        Store.User ming = TestSession.login(server, "13800000051", "小明");
        String mingToken = Constants.TOKEN;
        Store.User hong = TestSession.login(server, "13800000052", "小红");
        // Constants.TOKEN is 小红's at this point, so the video is hers. As her first video it gets
        // id 1, which the calls below use.
        postVideo(server, Constants.TOKEN);
        // what 小明's app does: follow 小红, like and comment her video
        NewsTests.call(server, mingToken, "POST", "/live/focus", "account_id", hong.id + "");
        NewsTests.call(server, mingToken, "POST", "/live/video/like", "video_id", "1");
        NewsTests.call(server, mingToken, "POST", "/live/video/comment", "video_id", "1", "content", "拍得真好");

        NewsFragment news = NewsTests.newsTab();
        RecyclerView sessions = NewsTests.list(news);
        // Row 1 is the interactions row, after the announcements row at 0.
        View remind = row(sessions, 1);
        assertEquals("互动消息", text(remind, R.id.nameTxt));
        // There is one notice per action, so the follow, the like and the comment give 3.
        assertEquals("3", text(remind, R.id.unread_countTxt));
        remind.performClick();
        Intent intent = shadowOf(news.getActivity()).getNextStartedActivity();
        assertEquals(InteractionActivity.class.getName(), intent.getComponent().getClassName());

        InteractionActivity activity = Robolectric.buildActivity(InteractionActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The comment was the last call and the follow the first, so the rows are listed newest
        // first.
        String[] titles = {"评论了你的作品：拍得真好", "赞了你的作品", "关注了你"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals("小明", text(row(list, i), R.id.nameTxt));
            assertEquals(titles[i], text(row(list, i), R.id.timeTxt));
        }

        // Notices are marked read asynchronously after the list loads. The test polls the server's
        // store until every remind for 小红 is read.
        TestSupport.waitFor(() -> server.store.reminds(hong.id).stream().allMatch(r -> r.read));
        // A new MainActivity fetches the counts again, so the hidden badge reflects the server's
        // state.
        assertEquals(View.INVISIBLE, row(NewsTests.list(NewsTests.newsTab()), 1).findViewById(R.id.unread_countTxt).getVisibility());
    }

    /** The user's first video (id 1), posted as the app posts one (multipart). */
    private static void postVideo(Server server, String token) throws Exception {
        // The boundary string separates the title part from the video file part, so it must not
        // appear inside either value.
        String boundary = "news-test";
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/live/video").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("token", token);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        c.setDoOutput(true);
        // Each part starts with the boundary line, then its headers and a blank line, then its
        // value. The final boundary line followed by -- closes the body.
        String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\n我的作品\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"video\"; filename=\"a.mp4\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\nvideo\r\n--" + boundary + "--\r\n";
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The test treats code 0 in the JSON answer as success. Reading the answer also
            // completes the request before the test goes on.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":0"));
        }
    }
}
