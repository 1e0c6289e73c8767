/*
 * Opens WatchTvLiveActivity on a loopback RTMP URL and checks that a loading dialog saying 准备播放 is
 * shown first and later goes away once playback has started.
 */
package com.dortanor.facelive.maincode.pub.view.activity;

import android.app.Dialog;
import android.content.Intent;

import com.dortanor.facelive.TestSupport;
import com.dortanor.facelive.maincode.pub.Lives;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/**
 * A TV channel plays: "准备播放" shows until the player has started.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchTvLiveActivityTest {

    @Test
    public void theChannelPlaysAfterPreparing() {
        // Only started here; the returned server is not used.
        TestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchTvLiveActivity.class)
                .putExtra("rtmpUrl", "rtmp://127.0.0.1/tv/news");
        Robolectric.buildActivity(WatchTvLiveActivity.class, intent).setup();
        // Read right after setup, before the looper runs any further, so the dialog is still
        // showing.
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertTrue(Lives.shows(loading.getWindow().getDecorView(), "准备播放"));

        // waitFor polls until the dialog has been dismissed.
        TestSupport.waitFor(() -> !loading.isShowing());
    }
}
