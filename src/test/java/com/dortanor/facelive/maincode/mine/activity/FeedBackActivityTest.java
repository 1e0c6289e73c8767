/*
 * Drives the feedback screen through Robolectric. It starts from the settings screen so that the
 * screen is launched by the intent SetActivity itself sends. It then checks that the confirmation
 * is delayed and that the screen closes afterwards.
 */
package com.dortanor.facelive.maincode.mine.activity;

import android.os.Looper;
import android.widget.TextView;

import com.dortanor.facelive.R;
import com.dortanor.facelive.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.dortanor.facelive.maincode.login.LoginActivityTest.click;
import static com.dortanor.facelive.maincode.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feedback screen, opened from the settings screen, calls no endpoint: 提交 shows the loading dialog for a second, then
 * "投诉成功" and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void submitConfirmsAndCloses() {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(set, R.id.yijianLin);
        // getNextStartedActivity takes the intent that the tap on yijianLin queued, so the
        // feedback screen is built from that intent rather than from a blank one.
        FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
        assertEquals("意见反馈", ((TextView) feedBack.findViewById(R.id.titleTxt)).getText().toString());
        type(feedBack, R.id.countTxt, "直播间太卡了");
        type(feedBack, R.id.phoneEt, "13800000000");

        click(feedBack, R.id.okBt);
        // Right after the tap the screen is still open, because closing it waits on a delayed post
        // to the main looper.
        assertFalse(feedBack.isFinishing());
        // Robolectric's paused main looper runs delayed posts only when it is told to. idleFor
        // with one second runs the post that shows the toast and finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("投诉成功", TestSupport.latestToast());
        assertTrue(feedBack.isFinishing());
    }
}
