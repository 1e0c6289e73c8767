/*
 * Holds the camera screen's record button for three seconds of looper time and checks what happens
 * on release. PostVideoActivity must start with a non-empty .mp4 file in the path extra, and the
 * camera screen must finish. The button is found by the 拍摄 content description inside jcameraview,
 * and the touch events are sent straight to it.
 */
package com.dortanor.facelive.maincode.video.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dortanor.facelive.R;
import com.dortanor.facelive.TestSession;
import com.dortanor.facelive.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recording a video (holding the record button) lands in PostVideoActivity with its file.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCameraActivityTest {

    @Test
    public void recordingOpensThePostScreen() {
        TestSession.login(TestSupport.server(), "13800000001", "拍摄者");
        VideoCameraActivity camera = Robolectric.buildActivity(VideoCameraActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // Searches content descriptions for 拍摄 and takes the first match; an empty result fails
        // the test with an index error.
        camera.findViewById(R.id.jcameraview).findViewsWithText(found, "拍摄", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        View record = found.get(0);

        long t = SystemClock.uptimeMillis();
        // Down and up share one downTime, so the view sees them as a single gesture; the
        // three-second idle between them is the hold that records.
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        record.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));

        // Null if nothing was started, which would fail the test at getComponent.
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(PostVideoActivity.class.getName(), next.getComponent().getClassName());
        File video = new File(next.getExtras().getString("path"));
        assertTrue(video.isFile() && video.length() > 0 && video.getName().endsWith(".mp4"));
        assertTrue(camera.isFinishing());
    }
}
