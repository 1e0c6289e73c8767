/*
 * Exercises the video comment sheet opened from VideoPalyActivity. Each test seeds the in-process
 * server directly: the author logs in and posts a video, a second user adds comments and replies
 * through comment() with its own token, and then the session switches to a viewer who drives the
 * sheet's views. The helper row waits until the RecyclerView has bound a position, and
 * openComments builds the play activity and taps its comment button. Every check goes through
 * TestSupport.waitFor, because server answers arrive on other threads and reach the views only
 * when the main looper runs.
 */
package com.dortanor.facelive.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortanor.facelive.R;
import com.dortanor.facelive.TestSession;
import com.dortanor.facelive.TestSupport;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.video.Videos;
import com.dortanor.facelive.maincode.video.activity.VideoPalyActivity;
import com.dortanor.facelive.util.GsonUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Server;
import backend.Store;
import okhttp3.FormBody;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Commenting on a video, replying, opening replies, liking a comment, deleting one's own.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    /**
     * Posts straight to the server, bypassing the UI. A replyId of 0 makes a top-level comment,
     * and a positive one makes a reply to the comment with that id: in the first test, id 1 is the
     * first comment posted, so "路人的回复" lands under "路人的评论".
     */
    private static JsonObject comment(Server server, String token, int videoId, int replyId, String content) throws Exception {
        return Videos.call(server, token, new Request.Builder().url(server.baseUrl() + "/live/video/comment")
                .post(new FormBody.Builder().add("video_id", "" + videoId).add("reply_id", "" + replyId).add("content", content).build()));
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition stays null until layout binds that position, so reading
        // the holder without this wait would throw a NullPointerException.
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A comment's own like count (its row's last column), not one of its replies'. */
    private static String likes(View row) {
        // Searches only the row's child at index 2, because the whole row also holds the expanded
        // reply list, whose rows carry the same like_count id.
        return text(((ViewGroup) row).getChildAt(2), R.id.like_count);
    }

    /** Opens the comment sheet of the author's first video as the current session. */
    private static Dialog openComments(Server server, Store.User author) throws Exception {
        // Type 2, with the author's first page of videos (page 0, size 9) as JSON in "data"; row 0
        // of the activity's list is then the page for the first video.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPalyActivity.class).putExtra("type", 2)
                .putExtra("data", GsonUtil.GsonString(Videos.list(server, Constants.TOKEN, "/live/video/other?page=0&size=9&account_id=" + author.id)));
        VideoPalyActivity activity = Robolectric.buildActivity(VideoPalyActivity.class, intent).setup().get();
        row(activity.findViewById(R.id.recycler), 0).findViewById(R.id.commentLinear).performClick();
        // The tap on commentLinear opens the sheet, so it is the latest dialog.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void commentReplyExpandLikeAndDelete() throws Exception {
        Server server = TestSupport.server();
        Store.User author = TestSession.login(server, "13800000001", "作者");
        Videos.post(server, Constants.TOKEN, "会评论的视频", "public");
        // Reads the id from the author's own list, which holds only the video just posted.
        int videoId = Videos.list(server, Constants.TOKEN, "/live/video/me?page=0&size=9").get(0).getId();
        // Logging in switches the app session to 路人, and newToken gives a separate token. The
        // direct comment() calls below therefore still post as 路人 after the session moves on to
        // 观众.
        String otherToken = server.store.newToken(TestSession.login(server, "13800000003", "路人"));
        comment(server, otherToken, videoId, 0, "路人的评论");
        comment(server, otherToken, videoId, 1, "路人的回复");
        comment(server, otherToken, videoId, 0, "路人的第二条");
        // The sheet is opened as 观众, a third user who owns none of the comments so far.
        TestSession.login(server, "13800000002", "观众");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPalyActivity.class).putExtra("type", 2)
                .putExtra("data", GsonUtil.GsonString(Videos.list(server, Constants.TOKEN, "/live/video/other?page=0&size=9&account_id=" + author.id)));
        VideoPalyActivity activity = Robolectric.buildActivity(VideoPalyActivity.class, intent).setup().get();
        RecyclerView pages = activity.findViewById(R.id.recycler);
        View page = row(pages, 0);
        page.findViewById(R.id.commentLinear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.title);
        RecyclerView comments = dialog.findViewById(R.id.comments);
        EditText text = dialog.findViewById(R.id.comment_text);
        // The title counts replies too: two top-level comments plus one reply make 3, while the
        // list shows only 2 rows.
        TestSupport.waitFor(() -> title.getText().toString().equals("3条评论"));

        // an empty comment is not sent
        dialog.findViewById(R.id.sendTxt).performClick();
        // Sending with empty text must leave the list at its 2 rows.
        TestSupport.waitFor(() -> comments.getAdapter().getItemCount() == 2);

        text.setText("观众的评论");
        dialog.findViewById(R.id.sendTxt).performClick();
        TestSupport.waitFor(() -> title.getText().toString().equals("4条评论") && comments.getAdapter().getItemCount() == 3);
        // Newest comments come first, so the new comment is row 0.
        assertEquals("观众的评论", ((TextView) row(comments, 0).findViewById(R.id.comment_content)).getText().toString());
        // The comment counter on the video page follows the sheet.
        assertEquals("4", ((TextView) page.findViewById(R.id.comment_countTxt)).getText().toString());
        assertNull(TestSupport.latestToast());

        // the first comment of 路人 (row 2) has one reply: open it, then reply to the comment
        View first = row(comments, 2);
        assertEquals("展开1条回复", ((TextView) first.findViewById(R.id.zhankaiTxt)).getText().toString());
        first.findViewById(R.id.zhankai).performClick();
        RecyclerView replies = first.findViewById(R.id.twoLevelComment);
        TestSupport.waitFor(() -> replies.getAdapter().getItemCount() == 1);
        assertEquals("路人的回复", ((TextView) row(replies, 0).findViewById(R.id.comment_content)).getText().toString());
        first.findViewById(R.id.reply).performClick();
        // Tapping reply puts "@name" in the hint and makes the next send a reply to this comment,
        // not a new top-level one.
        assertEquals("@路人", text.getHint().toString());
        text.setText("观众的回复");
        dialog.findViewById(R.id.sendTxt).performClick();
        TestSupport.waitFor(() -> replies.getAdapter().getItemCount() == 2);
        // Within a reply list the newest reply is also first.
        assertEquals("观众的回复", ((TextView) row(replies, 0).findViewById(R.id.comment_content)).getText().toString());

        // like the comment, then delete one's own
        first.findViewById(R.id.comment_like).performClick();
        TestSupport.waitFor(() -> ((TextView) first.findViewById(R.id.like_count)).getText().toString().equals("1"));
        // On the viewer's own comment the reply button reads 删除 and deletes instead.
        TextView own = row(comments, 0).findViewById(R.id.reply);
        assertEquals("删除", own.getText().toString());
        own.performClick();
        TestSupport.waitForToast("删除成功");
        // The total goes from 5 back to 4: 3 at the start, plus the viewer's comment, plus the
        // viewer's reply, minus the deleted comment. That leaves 2 top-level rows.
        TestSupport.waitFor(() -> title.getText().toString().equals("4条评论") && comments.getAdapter().getItemCount() == 2);
    }

    @Test
    public void postingACommentKeepsLikesMoreRepliesAndTheEndOfTheList() throws Exception {
        Server server = TestSupport.server();
        Store.User author = TestSession.login(server, "13800000001", "作者");
        Videos.post(server, Constants.TOKEN, "会评论的视频", "public");
        int videoId = Videos.list(server, Constants.TOKEN, "/live/video/me?page=0&size=9").get(0).getId();
        String otherToken = server.store.newToken(TestSession.login(server, "13800000003", "路人"));
        // Comments get ids 1 to 5, and the 11 replies go to id 5, the newest, which is row 0 in
        // the sheet.
        for (int i = 1; i <= 5; i++) {
            comment(server, otherToken, videoId, 0, "评论" + i);
        }
        for (int i = 1; i <= 11; i++) {
            comment(server, otherToken, videoId, 5, "回复" + i);
        }
        TestSession.login(server, "13800000002", "观众");
        Dialog dialog = openComments(server, author);
        RecyclerView comments = dialog.findViewById(R.id.comments);
        // Only the 5 top-level comments are rows; the replies stay hidden until expanded.
        TestSupport.waitFor(() -> comments.getAdapter().getItemCount() == 5);

        // like the newest comment and open 10 of its 11 replies
        View newest = row(comments, 0);
        newest.findViewById(R.id.comment_like).performClick();
        TestSupport.waitFor(() -> text(newest, R.id.like_count).equals("1"));
        newest.findViewById(R.id.zhankai).performClick();
        // The first expansion loads 10 of the 11 replies, so the expand label turns to "加载更多" for
        // the one left.
        TestSupport.waitFor(() -> ((RecyclerView) newest.findViewById(R.id.twoLevelComment)).getAdapter().getItemCount() == 10);
        assertEquals("加载更多", text(newest, R.id.zhankaiTxt));

        // a new comment redraws the list: the like and "加载更多" stay, and all six are the end
        ((EditText) dialog.findViewById(R.id.comment_text)).setText("观众的评论");
        dialog.findViewById(R.id.sendTxt).performClick();
        // The new comment takes row 0 and pushes the liked comment to row 1.
        TestSupport.waitFor(() -> comments.getAdapter().getItemCount() == 6);
        // Reads the comment's own column because its expanded reply rows also carry like_count.
        assertEquals("1", likes(row(comments, 1)));
        assertEquals(View.VISIBLE, row(comments, 1).findViewById(R.id.zhankai).getVisibility());
        comments.smoothScrollToPosition(5);
        // Idles two seconds of looper time so the smooth scroll can reach the last row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.waitFor(() -> "已到最底部".equals(ShadowToast.getTextOfLatestToast()));
        // The end-of-list toast must not come with another page: the count stays at 6.
        assertEquals(6, comments.getAdapter().getItemCount());
    }

    @Test
    public void replyingAfterANetworkErrorThenLikingAndDeletingReplies() throws Exception {
        Server server = TestSupport.server();
        Store.User author = TestSession.login(server, "13800000001", "作者");
        Videos.post(server, Constants.TOKEN, "会评论的视频", "public");
        int videoId = Videos.list(server, Constants.TOKEN, "/live/video/me?page=0&size=9").get(0).getId();
        // Posted as the author, this is comment id 1, which the two replies below target.
        comment(server, Constants.TOKEN, videoId, 0, "作者的评论");
        TestSession.login(server, "13800000002", "观众");
        comment(server, Constants.TOKEN, videoId, 1, "观众的回复1");
        comment(server, Constants.TOKEN, videoId, 1, "观众的回复2");
        Dialog dialog = openComments(server, author);
        RecyclerView comments = dialog.findViewById(R.id.comments);
        View first = row(comments, 0);
        first.findViewById(R.id.zhankai).performClick();
        RecyclerView replies = first.findViewById(R.id.twoLevelComment);
        // Row 0 is 观众的回复2, the newer reply, which is the one liked next.
        TestSupport.waitFor(() -> replies.getAdapter().getItemCount() == 2);
        row(replies, 0).findViewById(R.id.comment_like).performClick();
        TestSupport.waitFor(() -> text(row(replies, 0), R.id.like_count).equals("1"));

        // a reply that cannot go out says so; sent again it is still a reply
        first.findViewById(R.id.reply).performClick();
        ((EditText) dialog.findViewById(R.id.comment_text)).setText("观众的回复3");
        // Points the base URL at port 1 on localhost so the send fails to connect. The test waits
        // for the failure toast, then restores the server URL.
        Constants.setBaseUrl("http://127.0.0.1:1");
        dialog.findViewById(R.id.sendTxt).performClick();
        TestSupport.waitFor(() -> TestSupport.latestToast() != null);
        Constants.setBaseUrl(server.baseUrl());
        // Same text and same reply target as the failed attempt; the result must be a third reply,
        // not a new top-level comment.
        dialog.findViewById(R.id.sendTxt).performClick();
        TestSupport.waitFor(() -> replies.getAdapter().getItemCount() == 3);
        // The liked reply moved from row 0 to row 1 under the new reply and kept its like.
        assertEquals("1", text(row(replies, 1), R.id.like_count));

        // delete the new reply, then the one that was below it
        row(replies, 0).findViewById(R.id.reply).performClick();
        TestSupport.waitFor(() -> replies.getAdapter().getItemCount() == 2);
        row(replies, 0).findViewById(R.id.reply).performClick();
        TestSupport.waitFor(() -> replies.getAdapter().getItemCount() == 1);
        assertEquals("观众的回复1", text(row(replies, 0), R.id.comment_content));
    }
}
