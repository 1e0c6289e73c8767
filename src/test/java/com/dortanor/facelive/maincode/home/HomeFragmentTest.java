/*
 * Tests the home tab in MainActivity against the in-process server, seeded through the Lives
 * helpers with users, lives and follows. The lists load 10 entries a page, and scrolling to the
 * bottom asks for the next page until the server has no more and a "no more data" toast appears.
 * Tab 0 is 关注, tab 1 is 直播 and tab 2 is 附近. The chosen type is a static field of HomeFragment, so
 * it is reset before each test.
 */
package com.dortanor.facelive.maincode.home;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dortanor.facelive.MainActivity;
import com.dortanor.facelive.R;
import com.dortanor.facelive.TestSession;
import com.dortanor.facelive.TestSupport;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.pub.Lives;
import com.dortanor.facelive.maincode.pub.view.activity.SearchAnchorActivity;
import com.dortanor.facelive.maincode.pub.view.activity.WatchLiveActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Server;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab: the 直播 / 关注 / 附近 lists with paging and their empty and end messages, the
 * TV channels, and where a tap leads.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void freshProcess() {
        // the tab's list type is static state of the fragment: a new process starts on 直播
        HomeFragment.type = "直播";
    }

    private static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    /** Flings the list to its bottom, as a user scrolling for more does. */
    private static void flingToBottom(RecyclerView rv) {
        rv.smoothScrollBy(0, 100000);
        // Idles three seconds of looper time so the scroll finishes and the load-more check at the
        // bottom runs.
        Lives.idleFor(3000);
    }

    /** A slow swipe up to the bottom, let go without a fling: it all runs before any answer arrives. */
    private static void dragToBottom(RecyclerView rv) {
        // The events move from y 5000 to -95000, a 100000 px drag up, and the up event has the
        // same time as the last move, so it ends without a fling. dispatchTouchEvent runs
        // synchronously, so the scroll handling runs before any network answer is delivered.
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 5000, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 100, -95000, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, -95000, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, -95000, 0));
    }

    @Test
    public void browseLivesPageByPageAndOpenOne() {
        Server s = TestSupport.server();
        TestSession.login(s, "13800001100", "观众");
        int first = 0;
        for (int i = 1; i <= 12; i++) {
            // Builds 12 distinct phones from i % 10 and i / 10: i=1 gives "...1010", i=10 gives
            // "...1001" and i=12 gives "...1021".
            Store.User anchor = Lives.user(s, "1390000110" + (i % 10) + (i / 10), "主播" + i);
            int id = Lives.openLive(s, anchor, "直播间" + i, "116.40", "39.90");
            // Keeps the id of the first live opened.
            first = first == 0 ? id : first;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView lives = main.findViewById(R.id.LiveBroadcastrecyclerView);
        RecyclerView tv = main.findViewById(R.id.tv_live_recyclerView);
        // The first page holds 10 of the 12 lives, and the TV list holds 4 channels.
        TestSupport.waitFor(() -> count(lives) == 10 && count(tv) == 4);
        assertTrue(Lives.shows(Lives.row(lives, 0), "直播中"));
        assertTrue(Lives.shows(Lives.row(tv, 0), "新闻频道"));

        flingToBottom(lives);
        TestSupport.waitFor(() -> count(lives) == 12);
        flingToBottom(lives);
        // The third page is empty, so the next fling only shows the toast and the count stays at
        // 12.
        TestSupport.waitFor(() -> HomeFragment.current_page == 2);
        flingToBottom(lives);
        TestSupport.waitForToast("没有更多数据了");
        assertEquals(12, count(lives));

        Lives.row(lives, 11).performClick();
        Intent watch = shadowOf(main).getNextStartedActivity();
        assertEquals(WatchLiveActivity.class.getName(), watch.getComponent().getClassName());
        // Lives are listed newest first, so the last row, 11, is the first live opened.
        assertEquals(first, watch.getIntExtra("live_id", 0));
        assertTrue(watch.getIntExtra("Account_id", 0) > 0);

        Lives.row(tv, 1).performClick();
        // A TV channel starts the player with its stream URL in "rtmpUrl".
        assertEquals("rtmp://127.0.0.1/tv/sports", shadowOf(main).getNextStartedActivity().getStringExtra("rtmpUrl"));
        main.findViewById(R.id.up_videoImg).performClick();
        assertEquals(SearchAnchorActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // 附近: the lives within reach of where I am
        Constants.LONGITUDE = "116.41";
        Constants.LATITUDE = "39.91";
        TabLayout tabs = main.findViewById(R.id.tablayout);
        tabs.getTabAt(2).select();
        TestSupport.waitFor(() -> count(lives) == 10);

        // 关注 (I follow nobody), and a swipe to the bottom of the lives still shown before its answer
        Lives.row(lives, 0);
        tabs.getTabAt(0).select();
        dragToBottom(lives);
        TestSupport.waitFor(() -> main.findViewById(R.id.no_dataLin).getVisibility() == View.VISIBLE);
        // The empty 关注 answer must win over the drag to the bottom: the list ends empty, with the
        // empty-state view shown.
        assertEquals(0, count(lives));
    }

    @Test
    public void followedAndNearbyTellWhenThereIsNothing() {
        Server s = TestSupport.server();
        Store.User me = TestSession.login(s, "13800001101", "观众");
        Store.User on = Lives.user(s, "13900001110", "在播主播");
        Store.User off = Lives.user(s, "13900001111", "下播主播");
        Lives.openLive(s, on, "正在直播", "0", "0");
        int ended = Lives.openLive(s, off, "已经下播", "0", "0");
        // Ends the second live through liveStat, so 直播 lists only the first one.
        Lives.call(s, off, "GET", "/live/liveStat?live_id=" + ended);
        // A location far from the lives at 0, 0 leaves 附近 empty.
        Constants.LONGITUDE = "121.47";
        Constants.LATITUDE = "31.23";

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView lives = main.findViewById(R.id.LiveBroadcastrecyclerView);
        TabLayout tabs = main.findViewById(R.id.tablayout);
        TestSupport.waitFor(() -> count(lives) == 1);

        tabs.getTabAt(0).select();
        TestSupport.waitFor(() -> main.findViewById(R.id.no_dataLin).getVisibility() == View.VISIBLE);
        assertEquals(0, count(lives));

        Lives.call(s, me, "POST", "/live/focus", "account_id", "" + on.id);
        Lives.call(s, me, "POST", "/live/focus", "account_id", "" + off.id);
        tabs.getTabAt(1).select();
        // Following both anchors does not change 直播, which still shows only the live that is on.
        TestSupport.waitFor(() -> count(lives) == 1);
        tabs.getTabAt(0).select();
        TestSupport.waitFor(() -> count(lives) == 2);
        // 关注 lists both followed anchors, and the ended live is row 1, marked 已结束.
        assertTrue(Lives.shows(Lives.row(lives, 1), "已结束"));
        Lives.row(lives, 1).performClick();
        // Tapping an ended live only shows the "没有直播" toast and starts nothing.
        TestSupport.waitForToast("没有直播");
        Lives.row(lives, 0).performClick();
        assertEquals(WatchLiveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tabs.getTabAt(2).select();
        // The empty 附近 list reports "暂无数据".
        TestSupport.waitForToast("暂无数据");
    }
}
