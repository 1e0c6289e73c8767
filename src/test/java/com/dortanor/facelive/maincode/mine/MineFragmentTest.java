/*
 * Tests MainActivity's mine tab against the in-process backend. Test data is made through the
 * app's own Retrofit API after TestSession.login. The tests rely on it being owned by the user
 * logged in last, so videos, likes, view records and an ended live belong to that user. The tab is
 * then opened and its header and four lists are read. Rows are laid out by hand and tapped to
 * check which screen each opens and with what extras.
 */
package com.dortanor.facelive.maincode.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dortanor.facelive.MainActivity;
import com.dortanor.facelive.R;
import com.dortanor.facelive.maincode.login.LoginActivityTest;
import com.dortanor.facelive.TestSession;
import com.dortanor.facelive.TestSupport;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.login.LoginActivity;
import com.dortanor.facelive.maincode.pub.model.OpenLiveRequestModel;
import com.dortanor.facelive.maincode.recharge.activity.GradeActivity;
import com.dortanor.facelive.maincode.recharge.activity.RechargeActivity;
import com.dortanor.facelive.maincode.video.activity.PlayBackActivity;
import com.dortanor.facelive.maincode.video.activity.VideoPalyActivity;
import com.dortanor.facelive.util.update_apk.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Server;
import backend.Store;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static com.dortanor.facelive.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab: my profile with my works, likes, footprints and playbacks; the recharge and
 * level screens it opens; an expired login.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void rechargeAndLevelScreensOpenFromTheMineTab() {
        TestSession.login(TestSupport.server(), "13800000011", "小明");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mineTab(main);

        // open taps the view, idles and returns the started intent, which is then built into the
        // screen to check its title.
        Intent recharge = open(main, mine, R.id.rechargeTxt);
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("充值", title(Robolectric.buildActivity(RechargeActivity.class, recharge).setup().get()));
        // Two different views of the tab both lead to the level screen.
        for (int id : new int[]{R.id.zsLin, R.id.towLin}) {
            Intent grade = open(main, mine, id);
            assertEquals(GradeActivity.class.getName(), grade.getComponent().getClassName());
            assertEquals("等级", title(Robolectric.buildActivity(GradeActivity.class, grade).setup().get()));
        }
    }

    @Test
    public void myProfileWithWorksLikesFootprintsAndPlaybacks() {
        Server server = TestSupport.server();
        // Logging in as the other user first makes the next video theirs; the test relies on the
        // second login switching the API session to me for the rest of the seeding.
        Store.User other = TestSession.login(server, "13800000012", "小红");
        int liked = postVideo("小红的作品");
        Store.User me = TestSession.login(server, "13800000013", "小明");
        // other follows me, which the header shows as a fan count of 1.
        server.store.follow(other.id, me.id);
        postVideo("我的第一个作品");
        postVideo("我的第二个作品");
        // Liking the other user's video and recording a view of it give the likes and footprints
        // lists one row each.
        assertEquals(0, ApiRetrofit.getApiService().video_like(liked).blockingFirst().getCode());
        assertEquals(0, ApiRetrofit.getApiService().send_record(liked).blockingFirst().getCode());
        // Leaves one ended live, the single row of the playbacks list.
        playback();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mineTab(main);
        // The header loads asynchronously; waiting on the fan count means the profile response has
        // been applied before the name and id are read.
        waitFor(() -> "1".equals(text(mine, R.id.fs_numTxt)));
        assertEquals("小明", text(mine, R.id.nameTxt));
        assertEquals("星桥号：" + me.mmid, text(mine, R.id.idTxt));
        RecyclerView works = mine.findViewById(R.id.recyclerView1);
        waitFor(() -> works.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, mine.findViewById(R.id.no_dataLin).getVisibility());
        // Works are listed newest first, so position 1 is the first video posted. Opening one of
        // my works passes type 1, and a liked video passes type 2.
        row(works, 1).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPalyActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("type", 0));
        assertTrue(play.getStringExtra("data").contains("我的第一个作品"));

        RecyclerView likes = tab(mine, R.id.likeLin, R.id.recyclerView2);
        assertEquals(1, likes.getAdapter().getItemCount());
        row(likes, 0).performClick();
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("type", 0));
        RecyclerView footprints = tab(mine, R.id.zuji, R.id.recyclerView3);
        assertEquals(1, footprints.getAdapter().getItemCount());
        RecyclerView playbacks = tab(mine, R.id.zhiboLin, R.id.recyclerView4);
        assertEquals(1, playbacks.getAdapter().getItemCount());
        row(playbacks, 0).performClick();
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayBackActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getStringExtra("data").length() > 0);
    }

    @Test
    public void anExpiredLoginOpensTheLoginScreenOnce() {
        TestSession.login(TestSupport.server(), "13800000014", "小李");
        Constants.TOKEN = "no-such-token";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mineTab(main);
        TestSupport.waitForToast("登录过期");
        // After the toast, two more seconds of wall time let any other requests of the tab fail
        // too, so a second jump to login would show up in the count.
        long answered = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > answered);

        int logins = 0;
        // Drains every activity started through the application and counts those aimed at
        // LoginActivity, skipping intents without a component.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(LoginActivity.class.getName())) {
                logins++;
            }
        }
        // However many requests fail with the bad token, login opens once, the main screen
        // finishes, and the stored token and user model are cleared.
        assertEquals(1, logins);
        assertTrue(main.isFinishing());
        assertFalse(SPUtils.contains(main, "token"));
        assertNull(Constants.LIVEUSERMODEL);
    }

    /** Posts a short video as the logged-in user, the way PostVideoActivity sends it; its id. */
    public static int postVideo(String title) {
        // The form fields mirror the posting screen's form: a small cover image, 64 zero bytes of
        // video, zero coordinates, the title, an empty place name and public visibility.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("cover", "cover.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{(byte) 0x89, 'P', 'N', 'G'}))
                .addFormDataPart("video", "video.mp4", RequestBody.create(MediaType.parse("application/octet-stream"), new byte[64]))
                .addFormDataPart("lng", "0").addFormDataPart("lat", "0")
                .addFormDataPart("title", title).addFormDataPart("position_name", "")
                .addFormDataPart("auth_genre", "public").build();
        assertEquals(0, ApiRetrofit.getApiService().send_video(body).blockingFirst().getCode());
        // The id comes from a one-item first page of my videos, so it relies on the newest video
        // coming first.
        return ApiRetrofit.getApiService().get_myvideos(0, 1).blockingFirst().getList().get(0).getId();
    }

    /** The logged-in user names the room and goes live, as the broadcasting screen does. */
    public static OpenLiveRequestModel goLive() {
        // The room name is sent before openlive; the returned model carries the live id that
        // playback() needs.
        MultipartBody room = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("name", "直播间").build();
        assertEquals(0, ApiRetrofit.getApiService().sendroominfo(room).blockingFirst().getCode());
        OpenLiveRequestModel live = ApiRetrofit.getApiService().openlive("0", "0").blockingFirst();
        assertEquals(0, live.getCode());
        return live;
    }

    /** A live of the logged-in user that has ended (the anchor asked for its stats), leaving a playback. */
    private static void playback() {
        assertEquals(0, ApiRetrofit.getApiService().get_livestat(goLive().getLive_id()).blockingFirst().getCode());
    }

    /** Shows a tab of the grid and returns its list once it has loaded. */
    private static RecyclerView tab(View mine, int tabId, int listId) {
        LoginActivityTest.click(mine.findViewById(tabId));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = mine.findViewById(listId);
        // Checks that the list is shown and the empty placeholder hidden, so a tab that loaded
        // nothing fails here rather than at a row count.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.no_dataLin).getVisibility());
        return list;
    }

    /** The laid-out row at this adapter position. */
    public static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring and laying out the list at a fixed 1080x1920 makes the layout manager create
        // row views; without a layout, findViewByPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the 我的 tab; the view of the mine fragment. */
    private static View mineTab(MainActivity main) {
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is found by its type among all those the activity's fragment manager holds.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no mine tab");
    }

    private static Intent open(Activity a, View root, int id) {
        LoginActivityTest.click(root.findViewById(id));
        // Idling after the tap lets the click handler run, so the started intent is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String title(Activity a) {
        return text(a.getWindow().getDecorView(), R.id.titleTxt);
    }
}
