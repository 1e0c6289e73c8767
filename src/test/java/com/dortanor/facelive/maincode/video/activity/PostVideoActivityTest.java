/*
 * Exercises PostVideoActivity and the screens it starts, against a test server where one user is
 * logged in and Constants.CITY is 北京市. Test videos are small MP4 files from Videos.mp4. Their
 * duration and first frame are registered with Robolectric's media-retriever shadow under the
 * file's path. Taps on the post button are spaced with pause(), because a second tap within a
 * second is dropped. Results from the picker and SearchLocationActivity are fed back with
 * receiveResult, since Robolectric only records started activities. The server's video lists then
 * show what was stored.
 */
package com.dortanor.facelive.maincode.video.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortanor.facelive.MainActivity;
import com.dortanor.facelive.R;
import com.dortanor.facelive.TestSession;
import com.dortanor.facelive.TestSupport;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.home.HomeFragment;
import com.dortanor.facelive.maincode.pub.Lives;
import com.dortanor.facelive.maincode.video.Videos;
import com.dortanor.facelive.maincode.video.model.VideoModel;
import com.luck.picture.lib.PictureSelector;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import backend.Server;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Posting a recorded video (description, cover, place, public/private), its input checks,
 * picking the place, previewing; the device's place for 附近 and a new post.
 */
@RunWith(RobolectricTestRunner.class)
public class PostVideoActivityTest {
    /**
     * Rebuilt for each test by setUp; list() reads from it.
     */
    private Server server;

    @Before
    public void setUp() {
        // Logging in sets Constants.TOKEN, which list() sends.
        server = TestSupport.server();
        TestSession.login(server, "13800000001", "发布者");
        // The first test expects this as the address line's default.
        Constants.CITY = "北京市";
    }

    /** A recorded file; the device's media framework (Robolectric's) reports its duration and first frame. */
    private static String video(long durationMs) throws Exception {
        // The file has to exist for the size check; the shadow entries below are keyed by its
        // path.
        File f = Videos.mp4(RuntimeEnvironment.getApplication().getExternalFilesDir("video"), durationMs);
        // Robolectric's retriever does not parse the file, so the duration it reports comes only
        // from this entry; for example, 181000 is what trips the 180-second check.
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
        Bitmap frame = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
        // Registers a 72x128 frame at time 1 for this path, so a frame is available to the
        // activity.
        ShadowMediaMetadataRetriever.addFrame(f.getPath(), 1, frame);
        return f.getPath();
    }

    /**
     * Passes the file path under the path extra.
     */
    private static PostVideoActivity open(String path) {
        Bundle b = new Bundle();
        b.putString("path", path);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostVideoActivity.class).putExtras(b);
        return Robolectric.buildActivity(PostVideoActivity.class, intent).setup().get();
    }

    /** Lets a second pass, so that the next tap is not taken for a fast double tap. */
    private static void pause() throws InterruptedException {
        // Sleeps 1.1 seconds of real time, just past the one-second double-tap window, then drains
        // the main looper.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<VideoModel.ListBean> list(String path) throws Exception {
        return Videos.list(server, Constants.TOKEN, path);
    }

    @Test
    public void postingPublicWithCoverAndPlaceThenPrivate() throws Exception {
        PostVideoActivity post = open(video(5000));
        assertEquals("北京市", ((TextView) post.findViewById(R.id.addressTxt)).getText().toString());
        ((EditText) post.findViewById(R.id.et)).setText("第一条视频");
        File cover = File.createTempFile("cover", ".png", post.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The cover tap must start the picker for a result with request code 188; the result built
        // below answers that request.
        post.findViewById(R.id.coverImg).performClick();
        assertEquals(188, shadowOf(post).getNextStartedActivityForResult().requestCode);
        // Built by hand with every path field pointing at the PNG, so whichever field the activity
        // reads, it finds the file.
        LocalMedia media = new LocalMedia();
        media.setPath(cover.getPath());
        media.setAndroidQToPath(cover.getPath());
        media.setCompressPath(cover.getPath());
        shadowOf(post).receiveResult(shadowOf(post).peekNextStartedActivity(), android.app.Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        pause();
        // A public post with a cover and a description must toast 发布成功 and finish.
        post.findViewById(R.id.fbBt).performClick();
        TestSupport.waitForToast("发布成功");
        assertTrue(post.isFinishing());

        PostVideoActivity second = open(video(3000));
        ((EditText) second.findViewById(R.id.et)).setText("私密视频");
        ((Switch) second.findViewById(R.id.switchBt)).setChecked(false);
        // With the switch off the post is private; the test only waits for the screen to finish.
        pause();
        second.findViewById(R.id.fbBt).performClick();
        TestSupport.waitFor(second::isFinishing);

        // The owner's list puts the newest post first: the private one, then the public one with
        // its cover.
        List<VideoModel.ListBean> mine = list("/live/video/me?page=0&size=9");
        assertEquals("私密视频", mine.get(0).getTitle());
        assertEquals("private", mine.get(0).getAuth_genre());
        assertEquals("第一条视频", mine.get(1).getTitle());
        assertEquals("public", mine.get(1).getAuth_genre());
        assertNotNull(mine.get(1).getCover());
        // previewImage for the public post's video URL must return exactly the cover's byte count.
        try (Response preview = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/platform/previewImage?url=" + mine.get(1).getVideo()).build()).execute()) {
            assertEquals(cover.length(), preview.body().bytes().length);
        }
        // As another user, the discover queue must hold only the public post.
        TestSession.login(server, "13800000002", "别人");
        List<VideoModel.ListBean> discover = list("/live/video/queue");
        assertEquals(1, discover.size());
        assertEquals("第一条视频", discover.get(0).getTitle());
    }

    /** The device's geocoder (Robolectric's keeps its answers per instance): here is 上海市. */
    @Implements(Geocoder.class)
    public static class ShanghaiGeocoder {
        /**
         * Returns one address whose locality is 上海市 only when the longitude is between 121 and 122
         * and the latitude between 30 and 32; any other point gets a null locality, so
         * 121.47,31.23 resolves to 上海市.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address city = new Address(Locale.CHINA);
            city.setLocality(longitude > 121 && longitude < 122 && latitude > 30 && latitude < 32 ? "上海市" : null);
            return Collections.singletonList(city);
        }
    }

    @Test
    @Config(shadows = ShanghaiGeocoder.class)
    public void nearbyAndThePostsPlaceComeFromTheDevice() throws Exception {
        // One live lies near the simulated position and one near 116.40,39.90; the plain list
        // shows both, the nearby tab only the first.
        Lives.openLive(server, Lives.user(server, "13900003700", "近处的主播"), "附近的直播", "121.48", "31.24");
        Lives.openLive(server, Lives.user(server, "13900003701", "远处的主播"), "远处的直播", "116.40", "39.90");
        Application app = RuntimeEnvironment.getApplication();
        // Granted and simulated before MainActivity is built, so the position is already there
        // when the app asks for it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLongitude(121.47);
        here.setLatitude(31.23);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);

        // Static state read by the home screen, so it is set before the activity is built.
        HomeFragment.type = "直播";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView lives = main.findViewById(R.id.LiveBroadcastrecyclerView);
        TestSupport.waitFor(() -> lives.getAdapter().getItemCount() == 2);
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(2).select();
        // Tab 2 filters by distance, so only the live at 121.48,31.24 remains.
        TestSupport.waitFor(() -> lives.getAdapter().getItemCount() == 1);
        assertTrue(Lives.shows(Lives.row(lives, 0), "附近的直播"));

        // CITY changes from 北京市 to 上海市 only after the geocoder has answered for the device's
        // position; a post screen opened after that shows it.
        TestSupport.waitFor(() -> "上海市".equals(Constants.CITY));
        PostVideoActivity post = open(video(3000));
        assertEquals("上海市", ((TextView) post.findViewById(R.id.addressTxt)).getText().toString());
    }

    @Test
    public void theChecksBeforeUploading() throws Exception {
        PostVideoActivity post = open(video(5000));
        // The pause puts this first tap outside the double-tap window; with no description the
        // post is refused.
        pause();
        post.findViewById(R.id.fbBt).performClick();
        TestSupport.waitForToast("请输入视频描述");
        ((EditText) post.findViewById(R.id.et)).setText("描述");
        post.findViewById(R.id.fbBt).performClick();   // a second tap within a second is ignored
        // Read at once without waiting, so it can only show that no new toast has come.
        assertEquals("请输入视频描述", TestSupport.latestToast());

        // 181000 ms is one second over the 180-second limit.
        PostVideoActivity longer = open(video(181000));
        ((EditText) longer.findViewById(R.id.et)).setText("太长了");
        pause();
        longer.findViewById(R.id.fbBt).performClick();
        TestSupport.waitForToast("视频不能大于180秒");

        // Pads a 10-second video to 201 MiB, one MiB over the 200M limit, while its registered
        // duration stays valid.
        String big = video(10000);
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            f.setLength(201L * 1024 * 1024);
        }
        PostVideoActivity larger = open(big);
        ((EditText) larger.findViewById(R.id.et)).setText("太大了");
        pause();
        larger.findViewById(R.id.fbBt).performClick();
        TestSupport.waitForToast("视频不能大于200M");
        // Deleted right away, since all three posts were refused before any upload.
        new File(big).delete();
        // No refused post reached the server, so the user's list is empty.
        assertTrue(list("/live/video/me?page=0&size=9").isEmpty());
    }

    @Test
    public void pickingAPlace() throws Exception {
        PostVideoActivity post = open(video(5000));
        post.findViewById(R.id.addressLin).performClick();
        // The same intent builds SearchLocationActivity and then identifies the request that the
        // results answer.
        Intent started = shadowOf(post).getNextStartedActivityForResult().intent;
        SearchLocationActivity search = Robolectric.buildActivity(SearchLocationActivity.class, started).setup().get();
        RecyclerView results = search.findViewById(R.id.recyclerView);
        ((EditText) search.findViewById(R.id.searchEt)).setText("州");
        // Waits for a row matching 州 and keeps its view for the tap after the text changes.
        TestSupport.waitFor(() -> results.findViewHolderForAdapterPosition(0) != null);
        View shown = results.findViewHolderForAdapterPosition(0).itemView;
        ((EditText) search.findViewById(R.id.searchEt)).setText("杭");
        shown.performClick();   // tapped before the rows are laid out again: nothing is picked
        // The 杭 query narrows the results to a single row.
        TestSupport.waitFor(() -> results.getAdapter().getItemCount() == 1);
        TestSupport.waitFor(() -> results.findViewHolderForAdapterPosition(0) != null);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A picked place comes back with result code 4658, and the address joins province and city
        // with a space.
        assertEquals(4658, shadowOf(search).getResultCode());
        assertEquals("浙江省 杭州市", shadowOf(search).getResultIntent().getStringExtra("address"));
        // Delivered by hand as onActivityResult, because Robolectric does not link the two
        // activities.
        shadowOf(post).receiveResult(started, 4658, shadowOf(search).getResultIntent());
        assertEquals("浙江省 杭州市", ((TextView) post.findViewById(R.id.addressTxt)).getText().toString());

        // The pause lets the second tap on addressLin count.
        pause();
        post.findViewById(R.id.addressLin).performClick();
        SearchLocationActivity again = Robolectric.buildActivity(SearchLocationActivity.class, started).setup().get();
        // Idling lets the no-address choice set its result before the test reads it.
        again.findViewById(R.id.no_addressTxt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(post).receiveResult(started, 4658, shadowOf(again).getResultIntent());
        assertEquals("不显示地理位置", ((TextView) post.findViewById(R.id.addressTxt)).getText().toString());
    }

    @Test
    public void previewingBeforePosting() throws Exception {
        PostVideoActivity post = open(video(5000));
        // Started with a plain startActivity; the recorded intent then builds the preview screen.
        post.findViewById(R.id.ylBt).performClick();
        Intent started = shadowOf(post).getNextStartedActivity();
        ActivityController<VideoPreviewActivity> controller = Robolectric.buildActivity(VideoPreviewActivity.class, started).setup();
        VideoPreviewActivity preview = controller.get();
        assertEquals("视频预览", ((TextView) preview.findViewById(R.id.titleTxt)).getText().toString());
        ProgressBar progress = preview.findViewById(R.id.pb_play_progress);
        // The maximum is set in whole seconds, so 5000 ms gives 5 once the player knows the
        // duration.
        TestSupport.waitFor(() -> progress.getMax() == 5);
        // 2.1 seconds of looper time shows as 00:02 and progress 2, because both count whole
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("00:02/00:05", ((TextView) preview.findViewById(R.id.timeTxt)).getText().toString());
        assertEquals(2, progress.getProgress());

        controller.pause().stop();   // to the background and back: the video goes on
        controller.restart().resume();
        // One more second after resuming gives exactly 00:03, so the playback time neither reset
        // nor jumped while the screen was stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("00:03/00:05", ((TextView) preview.findViewById(R.id.timeTxt)).getText().toString());
    }
}
