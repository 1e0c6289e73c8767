/*
 * Checks another user's profile under Robolectric. 主播 posts a video and goes live, then 小明 opens
 * 主播's profile the way a list row would. The test waits for the name, avatar and works to load,
 * then follows and unfollows, using the server's store as proof each time. It then opens the video
 * and taps the header to enter the live room. The local click helper idles the main looper after
 * each tap, so work the tap posted runs before the next check.
 */
package com.dortanor.facelive.maincode.personal;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortanor.facelive.R;
import com.dortanor.facelive.maincode.login.LoginActivityTest;
import com.dortanor.facelive.TestSession;
import com.dortanor.facelive.TestSupport;
import com.dortanor.facelive.maincode.mine.MineFragmentTest;
import com.dortanor.facelive.maincode.pub.model.OpenLiveRequestModel;
import com.dortanor.facelive.maincode.pub.view.activity.WatchLiveActivity;
import com.dortanor.facelive.maincode.video.activity.VideoPalyActivity;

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
 * Another user's profile with their works, following and unfollowing them, entering their live
 * room while they are live.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInformationActivityTest {

    @Test
    public void profileFollowUnfollowAndEnterTheLiveRoom() {
        Server server = TestSupport.server();
        Store.User anchor = TestSession.login(server, "13800000031", "主播");
        MineFragmentTest.postVideo("主播的作品");
        // goLive returns the live session's model, and the room intent must carry that model's
        // live_id.
        OpenLiveRequestModel live = MineFragmentTest.goLive();
        // This login makes 小明 the current user, so the profile below belongs to someone else.
        Store.User me = TestSession.login(server, "13800000032", "小明");

        PersonalInformationActivity p = Robolectric.buildActivity(PersonalInformationActivity.class,
                new Intent().putExtra("account_id", anchor.id).putExtra("is_focus_user", false)).setup().get();
        waitFor(() -> "主播".equals(((TextView) p.findViewById(R.id.nameTxt)).getText().toString()));
        waitFor(() -> p.findViewById(R.id.headImg2).getVisibility() == View.VISIBLE);
        RecyclerView works = p.findViewById(R.id.recyclerView1);
        waitFor(() -> works.getAdapter().getItemCount() == 1);

        assertTrue(p.findViewById(R.id.focusLin).isShown());
        click(p, R.id.focusLin);
        waitFor(() -> p.findViewById(R.id.nofocusLin).isShown());
        // The follow is confirmed in the server's store as well, not only by the button swap.
        assertTrue(server.store.isFollowing(me.id, anchor.id));
        click(p, R.id.nofocusLin);
        waitFor(() -> p.findViewById(R.id.focusLin).isShown());
        assertFalse(server.store.isFollowing(me.id, anchor.id));

        MineFragmentTest.row(works, 0).performClick();
        Intent video = shadowOf(p).getNextStartedActivity();
        assertEquals(VideoPalyActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(2, video.getIntExtra("type", 0));
        assertTrue(video.getStringExtra("data").contains("主播的作品"));

        click(p, R.id.headLin);
        // The room intent is started only after an asynchronous step. peekNextStartedActivity
        // polls without taking the intent, and getNextStartedActivity then takes it.
        waitFor(() -> shadowOf(p).peekNextStartedActivity() != null);
        Intent room = shadowOf(p).getNextStartedActivity();
        assertEquals(WatchLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(live.getLive_id(), room.getIntExtra("live_id", 0));
        // The anchor's id is passed under the key Account_id, which is not the same key as
        // account_id used to open the profile.
        assertEquals(anchor.id, room.getIntExtra("Account_id", 0));
    }

    /**
     * Clicks, then idles the main looper so work the click posted runs. Server answers arrive
     * asynchronously and still need waitFor.
     */
    private static void click(PersonalInformationActivity p, int id) {
        LoginActivityTest.click(p, id);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
