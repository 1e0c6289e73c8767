/*
 * Seeds three users and their videos, opens the video tab of MainActivity and checks what each of
 * the three feeds lists. The first user posts a private and a public video at 116.40,39.90. A
 * second user posts a public video at 121.47,31.23. The third user follows the first and is the
 * viewer. Constants.LONGITUDE and LATITUDE place the device beside the first user's videos. The
 * feed shown first must list both public videos, newest first. The followed feed and the nearby
 * feed must list only the near public video. The private video must appear in none of them.
 */
package com.dortanor.facelive.maincode.video;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dortanor.facelive.MainActivity;
import com.dortanor.facelive.R;
import com.dortanor.facelive.TestSession;
import com.dortanor.facelive.TestSupport;
import com.dortanor.facelive.adapter.LittleVideoListAdapter;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.video.model.VideoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Server;
import backend.Store;

import static org.junit.Assert.assertEquals;

/**
 * The video tab's followed / discover / nearby feeds.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    /**
     * Joins the adapter's titles in order, so a single string comparison checks both the content
     * and the order; the cast assumes a LittleVideoListAdapter.
     */
    private static String titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (VideoModel.ListBean v : ((LittleVideoListAdapter) list.getAdapter()).getDataList()) {
            titles.add(v.getTitle());
        }
        return String.join(",", titles);
    }

    @Test
    public void theThreeFeeds() throws Exception {
        Server server = TestSupport.server();
        // Each login replaces Constants.TOKEN, so each post below goes out as the user who logged
        // in just before it.
        Store.User followed = TestSession.login(server, "13800000001", "关注的人");
        Videos.post(server, Constants.TOKEN, "私密视频", "private", "116.40", "39.90", null);
        Videos.post(server, Constants.TOKEN, "附近的视频", "public", "116.40", "39.90", null);
        TestSession.login(server, "13800000002", "远方的人");
        Videos.post(server, Constants.TOKEN, "远处的视频", "public", "121.47", "31.23", null);
        Store.User me = TestSession.login(server, "13800000003", "我");
        // The follow is written straight into the store rather than made through the app.
        server.store.follow(me.id, followed.id);
        Constants.LONGITUDE = "116.41";
        Constants.LATITUDE = "39.91";

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_video).performClick();
        // Searched after the tab click; if no fragment is a VideoFragment, the test fails on the
        // null at the next step.
        VideoFragment fragment = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoFragment) {
                fragment = (VideoFragment) f;
            }
        }
        RecyclerView list = fragment.getView().findViewById(R.id.recycler);
        TestSupport.waitFor(() -> titles(list).equals("远处的视频,附近的视频"));
        // The view holder stays null until the row has been laid out, hence the null check; the
        // first row's img_thumb must then be hidden.
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_thumb).getVisibility() == View.GONE);

        fragment.tablayout.getTabAt(0).select();
        TestSupport.waitFor(() -> titles(list).equals("附近的视频"));
        // Nearby uses the device position set above: 116.41,39.91 is close to 116.40,39.90 and far
        // from 121.47,31.23.
        fragment.tablayout.getTabAt(2).select();
        TestSupport.waitFor(() -> titles(list).equals("附近的视频"));
        // The adapter's item count must also be one, matching its single data entry.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
