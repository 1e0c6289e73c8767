/*
 * Tests the fans and following lists against the in-process backend. Follow relations are set
 * directly in server.store, the list screen is built, and rows are laid out by hand and their
 * follow buttons tapped. Each change is checked both on the row and in the store. One test also
 * cuts the network while paging to check that a failed page loads on the next scroll.
 */
package com.dortanor.facelive.maincode.mine.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortanor.facelive.R;
import com.dortanor.facelive.TestSession;
import com.dortanor.facelive.TestSupport;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.pub.Lives;
import com.dortanor.facelive.maincode.personal.PersonalInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Server;
import backend.Store;

import static com.dortanor.facelive.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My fans (following back, unfollowing) and whom I follow (unfollowing).
 */
@RunWith(RobolectricTestRunner.class)
public class FansAndFollowListTest {

    @Test
    public void myFansFollowBackAndUnfollow() {
        Server server = TestSupport.server();
        Store.User me = TestSession.login(server, "13800000021", "小明");
        Store.User fan1 = user(server, "粉丝一");
        Store.User fan2 = user(server, "粉丝二");
        server.store.follow(fan1.id, me.id);
        server.store.follow(fan2.id, me.id);
        // Only fan2 is followed back, so its row should show nofocusLin and fan1's row focusLin.
        server.store.follow(me.id, fan2.id);

        FansListActivity fans = Robolectric.buildActivity(FansListActivity.class, new Intent().putExtra("type", 1)).setup().get();
        RecyclerView list = fans.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("粉丝", ((TextView) fans.findViewById(R.id.titleTxt)).getText().toString());
        assertEquals(View.GONE, fans.findViewById(R.id.null_dataLin).getVisibility());
        // Rows come newest first, so fan2, whose follow was created last, is at position 0.
        View newest = row(list, 0), first = row(list, 1);
        assertEquals("粉丝二", text(newest, R.id.nameTxt));
        // The time text is two digit pairs joined by a dash, followed by a space.
        assertTrue(text(newest, R.id.timeTxt).matches("\\d\\d-\\d\\d "));
        assertTrue(newest.findViewById(R.id.nofocusLin).isShown());
        assertTrue(first.findViewById(R.id.focusLin).isShown());

        // Tapping focusLin follows back; row(list, 1) is laid out again on each poll, so the wait
        // sees the rebound row.
        first.findViewById(R.id.focusLin).performClick();
        waitFor(() -> row(list, 1).findViewById(R.id.nofocusLin).isShown());
        assertTrue(server.store.isFollowing(me.id, fan1.id));

        row(list, 0).findViewById(R.id.nofocusLin).performClick();
        waitFor(() -> row(list, 0).findViewById(R.id.focusLin).isShown());
        assertFalse(server.store.isFollowing(me.id, fan2.id));

        row(list, 1).findViewById(R.id.headImg).performClick();
        Intent profile = shadowOf(fans).getNextStartedActivity();
        assertEquals(PersonalInformationActivity.class.getName(), profile.getComponent().getClassName());
        // The avatar opens that user's profile with their id as account_id.
        assertEquals(fan1.id, profile.getIntExtra("account_id", 0));
    }

    @Test
    public void aFailedPageOfFansLoadsOnTheNextScroll() {
        Server server = TestSupport.server();
        Store.User me = TestSession.login(server, "13800000023", "小明");
        // Eleven fans make one full first page of ten plus a row that only the next page brings.
        for (int i = 0; i < 11; i++) {
            server.store.follow(user(server, "粉丝" + i).id, me.id);
        }
        FansListActivity fans = Robolectric.buildActivity(FansListActivity.class, new Intent().putExtra("type", 1)).setup().get();
        RecyclerView list = fans.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // Pointing the base URL at port 1 on localhost makes the next page's request fail; waiting
        // for a toast confirms the failure reached the screen.
        Constants.setBaseUrl("http://127.0.0.1:1"); // the network drops
        flingToBottom(list);
        waitFor(() -> TestSupport.latestToast() != null);
        // With the URL restored, a second fling must fetch the same page again and bring the
        // eleventh row, so the failed page was not counted as loaded.
        Constants.setBaseUrl(server.baseUrl());
        flingToBottom(list);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void whomIFollowAndUnfollow() {
        Server server = TestSupport.server();
        Store.User me = TestSession.login(server, "13800000022", "小明");
        Store.User star1 = user(server, "主播一");
        Store.User star2 = user(server, "主播二");
        server.store.follow(me.id, star1.id);
        server.store.follow(me.id, star2.id);

        FollowListActivity follows = Robolectric.buildActivity(FollowListActivity.class).setup().get();
        RecyclerView list = follows.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("关注", ((TextView) follows.findViewById(R.id.titleTxt)).getText().toString());
        assertEquals("主播二", text(row(list, 0), R.id.nameTxt));
        assertEquals("主播一", text(row(list, 1), R.id.nameTxt));
        assertTrue(row(list, 1).findViewById(R.id.nofocusLin).isShown());

        row(list, 1).findViewById(R.id.nofocusLin).performClick();
        waitFor(() -> row(list, 1).findViewById(R.id.focusLin).isShown());
        // Unfollowing one anchor leaves the other follow in place.
        assertFalse(server.store.isFollowing(me.id, star1.id));
        assertTrue(server.store.isFollowing(me.id, star2.id));
    }

    private static Store.User user(Server server, String name) {
        // A user with no phone or password, needed only as the other side of a follow.
        Store.User u = server.store.createUser(null, null);
        u.name = name;
        return u;
    }

    private static void flingToBottom(RecyclerView list) {
        // A scroll far longer than the list reaches its end whatever the row height, which the
        // test relies on to trigger the next page; Lives.idleFor then gives the scroll and the
        // request time to run.
        list.smoothScrollBy(0, 100000);
        Lives.idleFor(3000);
    }

    /** The laid-out row at this adapter position. */
    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
