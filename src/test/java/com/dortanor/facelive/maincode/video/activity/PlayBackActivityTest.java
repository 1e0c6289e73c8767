/*
 * Records a short live through the test server's HTTP API, fetches its playback URL and plays it
 * in PlayBackActivity until the activity closes itself with the 播放完成 toast. A URL with no
 * recording behind it must then close the activity with 播放出错了. The setup calls go through
 * Videos.call with the anchor's token in this order: create a room, start a live, wait, end it
 * through liveStat, and read the first entry of the anchor's playback list.
 */
package com.dortanor.facelive.maincode.video.activity;

import android.content.Intent;
import android.os.Looper;

import com.dortanor.facelive.TestSession;
import com.dortanor.facelive.TestSupport;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.video.Videos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Server;
import backend.Store;
import okhttp3.FormBody;
import okhttp3.Request;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Playing a past live from its playback URL (GET_PLAYBACK), to its end; a URL that does not answer.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayBackActivityTest {

    /**
     * Starts PlayBackActivity with the URL in the data extra and returns it after setup.
     */
    private static PlayBackActivity play(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayBackActivity.class).putExtra("data", url);
        return Robolectric.buildActivity(PlayBackActivity.class, intent).setup().get();
    }

    @Test
    public void aPastLivePlaysToItsEnd() throws Exception {
        Server server = TestSupport.server();
        Store.User anchor = TestSession.login(server, "13800000001", "主播");
        Videos.call(server, Constants.TOKEN, new Request.Builder().url(server.baseUrl() + "/live/room")
                .post(new FormBody.Builder().add("name", "回放测试").build()));
        int liveId = Videos.call(server, Constants.TOKEN, new Request.Builder().url(server.baseUrl() + "/live/start")
                .post(new FormBody.Builder().add("lng", "0").add("lat", "0").build())).get("live_id").getAsInt();
        // Real time passes between the start and the end of the live, so the recording has some
        // length.
        Thread.sleep(1500);
        Videos.call(server, Constants.TOKEN, new Request.Builder().url(server.baseUrl() + "/live/liveStat?live_id=" + liveId));
        String url = Videos.call(server, Constants.TOKEN, new Request.Builder().url(server.baseUrl() + "/live/playback?u_id=" + anchor.id))
                .getAsJsonArray("list").get(0).getAsJsonObject().get("play_back_url").getAsString();

        PlayBackActivity activity = play(url);
        // Half a second of looper time must not end playback yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(activity.isFinishing());
        // Each poll moves the main looper on by one second; that is what advances playback until
        // the activity finishes.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return activity.isFinishing();
        });
        TestSupport.waitForToast("播放完成");

        // This path is assumed to have nothing behind it; the activity must toast 播放出错了 and
        // finish.
        PlayBackActivity missing = play(server.baseUrl() + "/playback/999.mp4");
        TestSupport.waitForToast("播放出错了");
        assertTrue(missing.isFinishing());
    }
}
