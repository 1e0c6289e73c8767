/*
 * Drives the swipe player end to end under Robolectric against an in-process backend server. setUp
 * logs in as the author and posts three public videos. Each test then usually logs in a viewer
 * with viewer() before open(); open() fetches the author's works with whatever token
 * Constants.TOKEN holds at that moment, so the order of these two calls decides whose session the
 * player runs in. Pages are read back through the RecyclerView's view holders, and each effect is
 * checked twice: on screen and through the server's list endpoints.
 */
package com.dortanor.facelive.maincode.video.activity;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortanor.facelive.R;
import com.dortanor.facelive.TestSession;
import com.dortanor.facelive.TestSupport;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.login.LoginActivity;
import com.dortanor.facelive.maincode.personal.PersonalInformationActivity;
import com.dortanor.facelive.maincode.video.Videos;
import com.dortanor.facelive.maincode.video.model.VideoModel;
import com.dortanor.facelive.util.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.time.Duration;
import java.util.List;

import backend.Server;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The swipe player (VideoPalyActivity → VideoFragment2 → AlivcVideoPlayView).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPalyActivityTest {
    private Server server;
    private Store.User author;
    private String authorToken;

    /**
     * The author's token is copied right after login because a later viewer() login replaces
     * Constants.TOKEN, and setUp must post the videos as the author.
     */
    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        author = TestSession.login(server, "13800000001", "作者");
        authorToken = Constants.TOKEN;
        // The titles come out as 视频1, 视频2, 视频3. The lists return them newest first, so page 0
        // shows 视频3 and a swipe up shows 视频2.
        for (int i = 1; i <= 3; i++) {
            Videos.post(server, authorToken, "视频" + i, "public");
        }
    }

    /** Opens the player as the current session on the author's works (type 1 own works, 2 others). */
    private VideoPalyActivity open(int type) throws Exception {
        // The works are fetched with the current session's token rather than authorToken, so the
        // list carries that session's view of the videos.
        List<VideoModel.ListBean> works = Videos.list(server, Constants.TOKEN, "/live/video/other?page=0&size=9&account_id=" + author.id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPalyActivity.class)
                .putExtra("type", type).putExtra("data", GsonUtil.GsonString(works));
        VideoPalyActivity activity = Robolectric.buildActivity(VideoPalyActivity.class, intent).setup().get();
        // The activity only counts as ready once page 0 is bound and its cover image is hidden.
        // Every test relies on this wait before it touches page 0.
        TestSupport.waitFor(() -> page(activity, 0) != null && page(activity, 0).findViewById(R.id.img_thumb).getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Returns null while the position is not bound to a holder, for example a page that has not
     * yet been scrolled into view. Callers therefore check for null inside their waits.
     */
    private static View page(VideoPalyActivity activity, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private Store.User viewer() {
        return TestSession.login(server, "13800000002", "观众");
    }

    /**
     * Turns any request exception into an AssertionError so that a failed request fails the test,
     * and so this method can be called inside the waitFor conditions without a throws clause.
     */
    private List<VideoModel.ListBean> list(String path) {
        try {
            return Videos.list(server, Constants.TOKEN, path);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A swipe up over the list, as a finger does it. */
    private static void swipeUp(View v) {
        // On a view 1000 px tall, the finger goes down at y=800, moves 60 px up every 10 ms over
        // ten steps to y=200, and lifts at t+110. That is fast enough to count as a fling to the
        // next page.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, from = v.getHeight() * 0.8f, to = v.getHeight() * 0.2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, to, 0));
        // Advancing the main looper's clock by two seconds lets the paging scroll settle and runs
        // any posted playback work before the caller checks the next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void swipingRecordsEachShownVideo() throws Exception {
        viewer();
        VideoPalyActivity activity = open(2);
        String records = "/live/video/browse/records?page=0&size=9";
        // Showing page 0 alone records one browse, for 视频3.
        TestSupport.waitFor(() -> list(records).size() == 1);

        swipeUp(activity.findViewById(R.id.recycler));
        TestSupport.waitFor(() -> list(records).size() == 2);
        // Records are listed newest first: after the swipe, 视频2 is ahead of 视频3.
        assertEquals("视频2", list(records).get(0).getTitle());
        assertEquals("视频3", list(records).get(1).getTitle());
        TestSupport.waitFor(() -> page(activity, 1).findViewById(R.id.img_thumb).getVisibility() == View.GONE);
    }

    @Test
    public void likingTwiceUndoesAndAnExpiredLoginGoesToLogin() throws Exception {
        viewer();
        VideoPalyActivity activity = open(2);
        TextView count = page(activity, 0).findViewById(R.id.zan_numTxt);
        page(activity, 0).findViewById(R.id.likeButton).performClick();
        // The first click likes the video and the second removes the like. The counter and the
        // server's likes list must agree after each click.
        TestSupport.waitFor(() -> count.getText().toString().equals("1"));
        assertEquals(1, list("/live/video/likes?page=0&size=9").size());

        page(activity, 0).findViewById(R.id.likeButton).performClick();
        TestSupport.waitFor(() -> count.getText().toString().equals("0"));
        assertEquals(0, list("/live/video/likes?page=0&size=9").size());

        // The server knows no such token, so the next like request comes back as an expired login.
        Constants.TOKEN = "expired";
        page(activity, 0).findViewById(R.id.likeButton).performClick();
        TestSupport.waitForToast("登录过期");
        // Other activities may have been started earlier. Started intents are consumed until
        // LoginActivity is reached; if none matches, next ends as null and the assertion below
        // fails.
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().equals(LoginActivity.class.getName())) {
            next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void followingTheAuthorAndOpeningTheProfile() throws Exception {
        Store.User viewer = viewer();
        VideoPalyActivity activity = open(2);
        View follow = page(activity, 0).findViewById(R.id.followImg);
        // The follow button shows because the viewer does not follow the author yet. After the
        // click it turns invisible, and the server store confirms the follow.
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        TestSupport.waitFor(() -> follow.getVisibility() == View.INVISIBLE);
        assertTrue(server.store.isFollowing(viewer.id, author.id));

        page(activity, 0).findViewById(R.id.headImg).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalInformationActivity.class.getName(), next.getComponent().getClassName());
        // A missing extra would read as 0 here and fail the comparison with the author's id.
        assertEquals(author.id, next.getIntExtra("account_id", 0));
    }

    @Test
    public void savingAVideoFromTheShareSheet() throws Exception {
        viewer();
        VideoPalyActivity activity = open(2);
        page(activity, 0).findViewById(R.id.shareLin).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The raw id clicked on the next lines is first pinned to R.id.wxLin3, so the click cannot
        // silently hit another view if resource ids change.
        assertEquals(2131297385, R.id.wxLin3);
        sheet.findViewById(2131297385).performClick();

        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        // The download URL must point at the test server's /files/ path.
        assertTrue(shadowOf(downloads.getRequest(0)).getUri().toString().startsWith(server.baseUrl() + "/files/"));
        // the device reports the download's end; a failed one is no success
        shadowOf(downloads.getRequest(0)).setStatus(DownloadManager.STATUS_FAILED);
        // The completion broadcast carries id 0 for the first enqueued request, and later id 1 for
        // the second.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        TestSupport.waitForToast("下载失败");
        sheet.findViewById(2131297385).performClick();
        shadowOf(downloads.getRequest(1)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        TestSupport.waitForToast("下载完成");
    }

    @Test
    public void changingVisibilityHidesTheVideoFromOthers() throws Exception {
        // No viewer() call comes first, so the player runs as the author, and type 1 opens the
        // author's own works with the visibility control.
        VideoPalyActivity activity = open(1);
        page(activity, 0).findViewById(R.id.permissionTxt).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.publicImg).getVisibility());
        sheet.findViewById(R.id.privateLin).performClick();
        TestSupport.waitFor(() -> sheet.findViewById(R.id.privateImg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sheet.findViewById(R.id.publicImg).getVisibility());
        // The first entry of the author's own list is 视频3, the video shown on page 0.
        assertEquals("private", list("/live/video/me?page=0&size=9").get(0).getAuth_genre());

        viewer();
        // Once 视频3 is private, the viewer sees only two of the three videos, both on the author's
        // page and in the queue.
        assertEquals(2, list("/live/video/other?page=0&size=9&account_id=" + author.id).size());
        assertEquals(2, list("/live/video/queue").size());
    }

    @Test
    public void pinningAndDeletingOwnVideo() throws Exception {
        VideoPalyActivity activity = open(1);
        swipeUp(activity.findViewById(R.id.recycler));
        // Page 1 (视频2) must be bound and playing before its more button is clicked.
        TestSupport.waitFor(() -> page(activity, 1) != null && page(activity, 1).findViewById(R.id.img_thumb).getVisibility() == View.GONE);
        page(activity, 1).findViewById(R.id.moreLin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.topLin).performClick();
        TestSupport.waitForToast("置顶成功");
        List<VideoModel.ListBean> mine = list("/live/video/me?page=0&size=9");
        assertEquals("视频2", mine.get(0).getTitle());
        // Pinning moves 视频2 to the head of the author's list, ahead of the newer 视频3.
        assertEquals("top", mine.get(0).getIs_top());

        page(activity, 1).findViewById(R.id.moreLin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteLin).performClick();
        // Lets the confirmation dialog opened by the delete click appear before the latest dialog
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("您确定要删除吗？", ((TextView) tips.findViewById(R.id.contentTxt)).getText().toString());
        tips.findViewById(R.id.confirm).performClick();
        TestSupport.waitForToast("删除成功");
        // After the deletion the player closes, and the list drops from three videos to two with
        // 视频2 gone.
        assertTrue(activity.isFinishing());
        assertEquals(2, list("/live/video/me?page=0&size=9").size());
        assertFalse(list("/live/video/me?page=0&size=9").get(0).getTitle().equals("视频2"));
    }

    @Test
    public void turningTheScreenKeepsPlaying() throws Exception {
        viewer();
        List<VideoModel.ListBean> works = Videos.list(server, Constants.TOKEN, "/live/video/other?page=0&size=9&account_id=" + author.id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPalyActivity.class)
                .putExtra("type", 2).putExtra("data", GsonUtil.GsonString(works));
        // recreate() destroys the activity and builds a new one the way a screen rotation does;
        // get() returns the new instance.
        VideoPalyActivity turned = Robolectric.buildActivity(VideoPalyActivity.class, intent).setup().recreate().get();
        TestSupport.waitFor(() -> page(turned, 0) != null && page(turned, 0).findViewById(R.id.img_thumb).getVisibility() == View.GONE);
        // The recreated player must still open on page 0, showing the newest video, 视频3.
        assertEquals("视频3", ((TextView) page(turned, 0).findViewById(R.id.contentTxt)).getText().toString());
    }
}
