package com.dortanor.facelive.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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

import backend.Server;
import backend.Store;
import okhttp3.FormBody;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * J31: commenting on a video, replying, opening replies, liking a comment, deleting one's own.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    private static JsonObject comment(Server server, String token, int videoId, int replyId, String content) throws Exception {
        return Videos.call(server, token, new Request.Builder().url(server.baseUrl() + "/live/video/comment")
                .post(new FormBody.Builder().add("video_id", "" + videoId).add("reply_id", "" + replyId).add("content", content).build()));
    }

    private static View row(RecyclerView list, int position) {
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void commentReplyExpandLikeAndDelete() throws Exception {
        Server server = TestSupport.server();
        Store.User author = TestSession.login(server, "13800000001", "作者");
        Videos.post(server, Constants.TOKEN, "会评论的视频", "public");
        int videoId = Videos.list(server, Constants.TOKEN, "/live/video/me?page=0&size=9").get(0).getId();
        String otherToken = server.store.newToken(TestSession.login(server, "13800000003", "路人"));
        comment(server, otherToken, videoId, 0, "路人的评论");
        comment(server, otherToken, videoId, 1, "路人的回复");
        comment(server, otherToken, videoId, 0, "路人的第二条");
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
        TestSupport.waitFor(() -> title.getText().toString().equals("3条评论"));

        // an empty comment is not sent
        dialog.findViewById(R.id.sendTxt).performClick();
        TestSupport.waitFor(() -> comments.getAdapter().getItemCount() == 2);

        text.setText("观众的评论");
        dialog.findViewById(R.id.sendTxt).performClick();
        TestSupport.waitFor(() -> title.getText().toString().equals("4条评论") && comments.getAdapter().getItemCount() == 3);
        assertEquals("观众的评论", ((TextView) row(comments, 0).findViewById(R.id.comment_content)).getText().toString());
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
        assertEquals("@路人", text.getHint().toString());
        text.setText("观众的回复");
        dialog.findViewById(R.id.sendTxt).performClick();
        TestSupport.waitFor(() -> replies.getAdapter().getItemCount() == 2);
        assertEquals("观众的回复", ((TextView) row(replies, 0).findViewById(R.id.comment_content)).getText().toString());

        // like the comment, then delete one's own
        first.findViewById(R.id.comment_like).performClick();
        TestSupport.waitFor(() -> ((TextView) first.findViewById(R.id.like_count)).getText().toString().equals("1"));
        TextView own = row(comments, 0).findViewById(R.id.reply);
        assertEquals("删除", own.getText().toString());
        own.performClick();
        TestSupport.waitForToast("删除成功");
        TestSupport.waitFor(() -> title.getText().toString().equals("4条评论") && comments.getAdapter().getItemCount() == 2);
    }
}
