/*
 * Runs the anchor's broadcasting screen against a test backend. Setup logs in an anchor, creates a
 * viewer in the store, registers an MQTT service for live 1 and builds
 * AliStartLiveBroadcastActivity. startLive walks the anchor through picking a cover, typing a
 * title and publishing, then waits for the app's MQTT connection; tests that need a running live
 * call it first. They then act as the viewer through Lives' HTTP and MQTT helpers and watch the
 * danmu view, gift banner and dialogs. Teardown runs queued main-looper work and closes the
 * singleton MQTT connection.
 */
package com.dortanor.facelive.maincode.pub.view.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dortanor.facelive.MainActivity;
import com.dortanor.facelive.R;
import com.dortanor.facelive.TestSession;
import com.dortanor.facelive.TestSupport;
import com.dortanor.facelive.dialog.ListDialog;
import com.dortanor.facelive.dialog.OperationTypeDialog;
import com.dortanor.facelive.dialog.TipsDialog;
import com.dortanor.facelive.maincode.authentication.ShiMingRenZhengActivity;
import com.dortanor.facelive.maincode.pub.Lives;
import com.dortanor.facelive.maincode.video.activity.VideoCameraActivity;
import com.dortanor.facelive.view.editorview.EditorViewActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import backend.LiveApi;
import backend.Server;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The anchor starts a live (title, cover, verification), chats and moderates in it
 * (viewers' lines and gifts over MQTT, mute, block, the lists and undo), and ends it to see its
 * totals.
 */
@RunWith(RobolectricTestRunner.class)
public class AliStartLiveBroadcastActivityTest {
    private Server s;
    private Store.User anchor;
    private Store.User viewer;
    /**
     * The screen under test, built in setup before any live exists.
     */
    private AliStartLiveBroadcastActivity a;

    @Before
    public void openTheScreen() {
        s = TestSupport.server();
        anchor = TestSession.login(s, "13800001900", "主播甲");
        viewer = Lives.user(s, "13900001900", "观众乙");
        // Registered before the activity is built so its bindService connects to this service.
        Lives.bindableMqtt(1);
        a = Robolectric.buildActivity(AliStartLiveBroadcastActivity.class).setup().get();
    }

    @After
    public void close() {
        Lives.closeMqtt();
    }

    private View v(int id) {
        return a.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    /** The anchor picks a cover, types a title and starts; the first live of the test server is live 1. */
    private void startLive() throws Exception {
        // Set in the store so publishing passes the verification check that
        // anUnverifiedAnchorIsSentToVerify shows failing.
        anchor.authStatus = "AuthSuccess";
        File cover = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            // Writes a real 8x8 PNG so the cover path points at a readable image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(cover.getPath());
        media.setCompressPath(cover.getPath());
        // Marked compressed with the same path, so the original and compressed paths both lead to
        // the file.
        media.setCompressed(true);
        Thread.sleep(900); // PictureSelector ignores a gallery opened within 800 ms of the last one
        v(R.id.coverImg).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        // Answers the gallery request with a one-item result built by
        // PictureSelector.putIntentResult, as a real pick would return it.
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        ((EditText) v(R.id.tv_introduction)).setText("甲的第一场直播");
        // Runs the main looper 100 ms of test clock so work posted by the cover result and title
        // change runs before publishing.
        Lives.idleFor(100);
        v(R.id.publishLin).performClick();
        TestSupport.waitForToast("开启成功");
        // The success toast alone is not enough: MQTT messages from the viewer only reach the
        // screen once MQTTManager reports connected.
        TestSupport.waitFor(AliStartLiveBroadcastActivityTest::isConnected);
    }

    private static boolean isConnected() {
        // Reads the same singleton manager that closeMqtt disconnects in teardown.
        return com.dortanor.facelive.util.mqtt.MQTTManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).isConnected();
    }

    private View danmuLine(String part) {
        // Returns the last matching line or null, so waits can poll it.
        return Lives.line(v(R.id.danmuView), part);
    }

    @Test
    public void startALive() throws Exception {
        assertEquals(View.VISIBLE, v(R.id.page1).getVisibility());
        v(R.id.publishLin).performClick();
        // Publishing with no title stays on page1 with this toast.
        TestSupport.waitForToast("请输入开播标题");

        startLive();
        assertEquals(View.GONE, v(R.id.page1).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.page2).getVisibility());
        // Read back from the server: the title and cover are stored under the review fields.
        JsonObject room = Lives.call(s, anchor, "GET", "/live/room").getAsJsonObject("room");
        assertEquals("甲的第一场直播", room.get("review_name").getAsString());
        assertNotNull(room.get("review_cover"));
        JsonObject list = Lives.call(s, viewer, "GET", "/live/onlineRooms?page=0&size=10&live_state=Live");
        // The viewer's list of live rooms has live 1 first.
        assertEquals(1, list.getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsInt());
        String started = text(R.id.timer1);
        // Robolectric leaves this window's visibility GONE; a shown window ticks its Chronometer
        v(R.id.timer1).dispatchWindowVisibilityChanged(View.VISIBLE);
        Lives.idleFor(2000);
        // The Chronometer text must differ after 2 s of test clock, showing it ticks.
        assertFalse(started.equals(text(R.id.timer1)));

        Lives.join(s, viewer, 1, anchor.id);
        // A viewer joining over MQTT appears as an entry line in the danmu view.
        TestSupport.waitFor(() -> danmuLine("悄悄进入") != null);
    }

    @Test
    public void thePublishEntryOffersALiveAndAVideo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_publish).performClick();
        // The publish tab opens an AlertDialog list; item 0 is "开直播".
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("开直播", choices.getAdapter().getItem(0));
        choices.performItemClick(null, 0, 0);
        assertEquals(AliStartLiveBroadcastActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tab_publish).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 starts the video camera instead of the broadcasting screen.
        assertEquals(VideoCameraActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnverifiedAnchorIsSentToVerify() {
        ((EditText) v(R.id.tv_introduction)).setText("还没认证");
        // authStatus is left as created, so publishing shows TipsDialog instead of starting.
        v(R.id.publishLin).performClick();
        TestSupport.waitFor(() -> Lives.shown(TipsDialog.class) != null);
        TipsDialog tips = Lives.shown(TipsDialog.class);
        assertEquals("实名认证后可开启直播！", ((TextView) tips.findViewById(R.id.contentTxt)).getText().toString());
        assertEquals("去认证", ((TextView) tips.findViewById(R.id.confirm)).getText().toString());
        tips.findViewById(R.id.confirm).performClick();
        // Confirming the tip opens the real-name verification screen.
        assertEquals(ShiMingRenZhengActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chatAndModerateAsTheAnchor() throws Exception {
        startLive();
        Lives.join(s, viewer, 1, anchor.id);
        // Balance set in the store before the viewer buys gift 0 with source "Buy".
        viewer.diamonds = 5;
        Lives.call(s, viewer, "POST", "/live/launch/message", "live_id", "1", "message", "主播好");
        Lives.call(s, viewer, "POST", "/live/launch/gift", "live_id", "1", "gift_id", "0", "quantity", "1", "source", "Buy");
        // Waits for the viewer's line, the gift banner and the gift's danmu line together.
        TestSupport.waitFor(() -> danmuLine("主播好") != null && Lives.shows(v(R.id.giftRoot), "观众乙 送出 玫瑰")
                && danmuLine("玫瑰*1") != null);

        v(R.id.et_send_message).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(a).getNextStartedActivityForResult();
        EditorViewActivity editor = Robolectric.buildActivity(EditorViewActivity.class, opened.intent).setup().get();
        ((EditText) editor.findViewById(R.id.comment_content)).setText("欢迎大家");
        editor.findViewById(R.id.comment_submit).performClick();
        TestSupport.waitFor(editor::isFinishing);
        // The editor's result is handed back to the screen by hand, as in the viewer tests.
        shadowOf(a).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The anchor's own line shows iconImg and the text "主播".
        TestSupport.waitFor(() -> danmuLine("欢迎大家") != null && danmuLine("欢迎大家").findViewById(R.id.iconImg).getVisibility() == View.VISIBLE);
        assertTrue(Lives.shows(danmuLine("欢迎大家"), "主播"));

        danmuLine("主播好").performClick();
        TestSupport.waitFor(() -> Lives.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "观众乙"));
        // On a viewer's card op_typeTxt opens OperationTypeDialog, whose jyTxt mutes and lhTxt
        // blocks.
        ShadowDialog.getLatestDialog().findViewById(R.id.op_typeTxt).performClick();
        Lives.idleFor(100);
        Lives.shown(OperationTypeDialog.class).findViewById(R.id.jyTxt).performClick();
        TestSupport.waitForToast("禁言成功");
        // The server then rejects the viewer's message with the mute message.
        assertEquals("你已被主播禁言", Lives.call(s, viewer, "POST", "/live/launch/message", "live_id", "1", "message", "还能说话吗").get("message").getAsString());

        Lives.idleFor(100);
        danmuLine("主播好").performClick();
        TestSupport.waitFor(() -> Lives.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "观众乙"));
        ShadowDialog.getLatestDialog().findViewById(R.id.op_typeTxt).performClick();
        Lives.idleFor(100);
        Lives.shown(OperationTypeDialog.class).findViewById(R.id.lhTxt).performClick();
        TestSupport.waitForToast("拉黑成功");
        // After blocking, the viewer's fetch of the room returns the block message.
        assertEquals("你已被主播拉黑", Lives.call(s, viewer, "GET", "/live/onlineRoom/1").get("message").getAsString());

        // A minute of test clock runs before the audience list is expected to show one row.
        Lives.idleFor(60000);
        TestSupport.waitFor(() -> ((RecyclerView) v(R.id.audience_recyclerView)).getAdapter().getItemCount() == 1);
        Lives.row((RecyclerView) v(R.id.audience_recyclerView), 0).performClick();
        // Tapping an audience row opens a ListDialog titled "观看列表" that fills in with the viewer.
        assertTrue(Lives.shows(Lives.shown(ListDialog.class).getWindow().getDecorView(), "观看列表"));
        TestSupport.waitFor(() -> Lives.shows(Lives.shown(ListDialog.class).getWindow().getDecorView(), "观众乙"));
        Lives.shown(ListDialog.class).dismiss();

        v(R.id.lbImg).performClick();
        // lbImg opens a menu; jyListTxt lists muted users and lhListTxt blocked ones.
        ShadowDialog.getLatestDialog().findViewById(R.id.jyListTxt).performClick();
        ListDialog muted = Lives.shown(ListDialog.class);
        RecyclerView rows = muted.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        Lives.row(rows, 0).findViewById(R.id.opTxt).performClick();
        TestSupport.waitForToast("已解除禁言");
        // Unmuting empties the list at once, right after the toast.
        assertEquals(0, rows.getAdapter().getItemCount());
        muted.dismiss();
        Lives.idleFor(100);
        v(R.id.lbImg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lhListTxt).performClick();
        // The block list offers "解除拉黑" for the blocked viewer.
        TestSupport.waitFor(() -> Lives.shows(Lives.shown(ListDialog.class).getWindow().getDecorView(), "解除拉黑"));
    }

    @Test
    public void endTheLiveAndSeeItsTotals() throws Exception {
        startLive();
        Lives.join(s, viewer, 1, anchor.id);
        // Balance set so the viewer can buy gift 2 once.
        viewer.diamonds = 10;
        Lives.call(s, viewer, "POST", "/live/launch/gift", "live_id", "1", "gift_id", "2", "quantity", "1", "source", "Buy");
        TestSupport.waitFor(() -> danmuLine("爱心*1") != null);

        // Back press asks for confirmation through TipsDialog instead of leaving.
        a.onBackPressed();
        TipsDialog tips = Lives.shown(TipsDialog.class);
        assertEquals("您确定要结束直播吗？", ((TextView) tips.findViewById(R.id.contentTxt)).getText().toString());
        tips.findViewById(R.id.confirm).performClick();
        // After ending, renshuTxt and zanshiTxt both read 1, after one join and one gift.
        TestSupport.waitFor(() -> "1".equals(text(R.id.renshuTxt)) && "1".equals(text(R.id.zanshiTxt)));
        assertEquals(View.VISIBLE, v(R.id.page3).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.shujuRel).getVisibility());
        // The ended live no longer comes back in the online list, while the anchor's playback list
        // does.
        assertFalse(Lives.call(s, viewer, "GET", "/live/onlineRooms?page=0&size=10&live_state=Live").has("list"));
        assertTrue(Lives.call(s, viewer, "GET", "/live/playback?u_id=" + anchor.id).has("list"));
        v(R.id.fanhuiBt).performClick();
        // fanhuiBt finishes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void theBackOfficeStopsALive() throws Exception {
        startLive();
        // Stops live 1 from the backend side rather than from the screen.
        LiveApi.stopLive(1);
        TestSupport.waitFor(() -> v(R.id.page3).getVisibility() == View.VISIBLE);
        assertEquals("您的直播涉嫌违规，后台强制关停直播，封禁时间为1h", text(R.id.tv_reason1));
        // A forced stop shows the reason on page3 but hides the totals panel shujuRel.
        assertEquals(View.GONE, v(R.id.shujuRel).getVisibility());
    }
}
