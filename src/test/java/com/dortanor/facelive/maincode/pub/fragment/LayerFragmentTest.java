/*
 * Runs a viewer's live-room screen end to end against a test backend. Setup logs in a viewer,
 * creates an anchor, opens a live through the HTTP API and registers an MQTT service for that
 * live. It then launches WatchLiveActivity for the live and waits until the LayerFragment inside
 * the "LiveDialogFragment" dialog has a view and the danmu view shows the viewer's own entry line.
 * Each test acts through that room view and checks the screen, toasts, dialogs or the store.
 * Teardown runs queued main-looper work and closes the singleton MQTT connection.
 */
package com.dortanor.facelive.maincode.pub.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dortanor.facelive.MyApplication;
import com.dortanor.facelive.R;
import com.dortanor.facelive.TestSession;
import com.dortanor.facelive.TestSupport;
import com.dortanor.facelive.dialog.LiWuDialog;
import com.dortanor.facelive.dialog.VipRechargeDialog;
import com.dortanor.facelive.maincode.pub.Lives;
import com.dortanor.facelive.maincode.pub.view.activity.WatchLiveActivity;
import com.dortanor.facelive.view.editorview.EditorViewActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import backend.LiveApi;
import backend.Server;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A viewer in a live room (WatchLiveActivity → LiveDialogFragment → LayerFragment): the
 * room, chat, hearts, gifts, follow / user card / report, share.
 */
@RunWith(RobolectricTestRunner.class)
public class LayerFragmentTest {
    /**
     * The test backend; its store is also read and written directly to check follows and set
     * diamond balances.
     */
    private Server s;
    private Store.User me;
    private Store.User anchor;
    /**
     * The live id returned by openLive, reused in the screen's intent and in HTTP calls.
     */
    private int live;
    /**
     * Kept so a test can recreate, pause, stop and resume the same activity.
     */
    private ActivityController<WatchLiveActivity> screen;
    private WatchLiveActivity watch;
    /**
     * The LayerFragment's root view; v() and text() search under it, so it has to be looked up
     * again whenever the fragment is recreated.
     */
    private View room;

    @Before
    public void enterTheRoom() {
        s = TestSupport.server();
        me = TestSession.login(s, "13800001300", "小明");
        anchor = Lives.user(s, "13900001300", "主播甲");
        live = Lives.openLive(s, anchor, "甲的直播间", "0", "0");
        // Registered before the activity is built so the screen's bindService connects to a
        // service made for this live.
        Lives.bindableMqtt(live);
        watch = open(live);
        // layer() returns null until the dialog fragment exists and holds a child fragment, so
        // this waits for both that and an inflated view.
        TestSupport.waitFor(() -> layer() != null && layer().getView() != null);
        room = layer().getView();
        // Each test starts only after the viewer's own join line is in the danmu view.
        TestSupport.waitFor(() -> Lives.shows(v(R.id.danmuView), "小明") && Lives.shows(v(R.id.danmuView), "悄悄进入"));
    }

    @After
    public void leave() {
        // The MQTT client is a singleton, so without this its connection would carry into the next
        // test.
        Lives.closeMqtt();
    }

    /**
     * The intent carries the live id as "live_id" and the anchor's id as "Account_id"; setup()
     * takes the activity to resumed and visible.
     */
    private WatchLiveActivity open(int liveId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WatchLiveActivity.class)
                .putExtra("live_id", liveId).putExtra("Account_id", anchor.id);
        screen = Robolectric.buildActivity(WatchLiveActivity.class, i).setup();
        return screen.get();
    }

    private LayerFragment layer() {
        // The LayerFragment is taken as the first child fragment of the tagged dialog; null if the
        // dialog is absent or has no children yet.
        DialogFragment d = (DialogFragment) watch.getSupportFragmentManager().findFragmentByTag("LiveDialogFragment");
        return d == null || d.getChildFragmentManager().getFragments().isEmpty() ? null
                : (LayerFragment) d.getChildFragmentManager().getFragments().get(0);
    }

    private View v(int id) {
        return room.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private View dialogView(int id) {
        // Always reads the most recently shown dialog, so the caller has to open the intended
        // dialog just before.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Runs the test clock forward a second at a time until the condition holds. */
    private static void until(java.util.function.BooleanSupplier condition) {
        // Each check first moves the main looper 1000 ms on the test clock, so a condition that
        // becomes true after 3 s of clock passes on the third check.
        TestSupport.waitFor(() -> {
            Lives.idleFor(1000);
            return condition.getAsBoolean();
        });
    }

    /** The comment editor the room opened, as the user sees it. */
    private EditorViewActivity editor() {
        // Consumes the next activity started for result, asserts it is the editor, and builds the
        // editor from that same intent so its result can be fed back.
        ShadowActivity.IntentForResult opened = shadowOf(watch).getNextStartedActivityForResult();
        assertEquals(EditorViewActivity.class.getName(), opened.intent.getComponent().getClassName());
        return Robolectric.buildActivity(EditorViewActivity.class, opened.intent).setup().get();
    }

    private static void type(EditorViewActivity editor, String text) {
        ((EditText) editor.findViewById(R.id.comment_content)).setText(text);
        // Submits whatever text is in the field; chatComesBackAsADanmuLine tries an empty text, a
        // text with a rejected word and a normal one.
        editor.findViewById(R.id.comment_submit).performClick();
    }

    @Test
    public void watchTheRoomUntilTheAnchorEndsIt() {
        assertEquals("主播甲", text(R.id.tv_zhubo_name));
        assertEquals("星河号：" + me.mmid, text(R.id.zhongdaoidTxt));
        assertEquals(View.VISIBLE, v(R.id.guanzhuTxt).getVisibility());
        // The audience count shows up only as the test clock runs, hence until() instead of a
        // plain wait.
        until(() -> "1".equals(text(R.id.audience_numTxt)) && v(R.id.audience_numTxt).getVisibility() == View.VISIBLE);
        assertEquals(1, ((RecyclerView) v(R.id.audience_recyclerView)).getAdapter().getItemCount());

        // the phone turns, then the user leaves the app and comes back: one room, still playing
        watch = screen.recreate().get();
        // Recreation replaces the fragment and its view, so the layer and room are looked up
        // again.
        TestSupport.waitFor(() -> layer() != null && layer().getView() != null);
        room = layer().getView();
        TestSupport.waitFor(() -> "主播甲".equals(text(R.id.tv_zhubo_name)));
        // Exactly one LiveDialogFragment after recreation: the restored dialog is not added a
        // second time.
        assertEquals(1, watch.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LiveDialogFragment).count());
        // Stands in for leaving the app and coming back to it.
        screen.pause().stop().restart().resume();
        // After this call by the anchor, the room is expected to show the "直播结束" toast and page3.
        Lives.call(s, anchor, "GET", "/live/liveStat?live_id=" + live);
        until(() -> "直播结束".equals(TestSupport.latestToast()) && v(R.id.page3).getVisibility() == View.VISIBLE);

        // Entering the same live again afterwards is expected to give the "直播间不存在" toast and
        // finish the activity.
        WatchLiveActivity again = open(live);
        TestSupport.waitForToast("直播间不存在");
        assertTrue(again.isFinishing());
    }

    @Test
    public void chatComesBackAsADanmuLine() {
        v(R.id.et_comment).performClick();
        EditorViewActivity editor = editor();
        type(editor, "");
        // The empty-text toast is checked with no wait, so that check runs on the click itself.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // Clears recorded toasts so the next wait sees only the one the following submit causes.
        ShadowToast.reset();
        type(editor, "来赌博吧");
        TestSupport.waitForToast("包含敏感词：赌博");
        // After the rejection the editor stays open for another try.
        assertFalse(editor.isFinishing());

        type(editor, "大家好");
        TestSupport.waitFor(editor::isFinishing);
        // The editor returns the typed text in the "content" extra.
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals("大家好", result.getStringExtra("content"));
        // The result is handed to the watch activity by hand, since the editor was built
        // separately and its result is not delivered on its own.
        shadowOf(watch).receiveResult(editor.getIntent(), Activity.RESULT_OK, result);
        TestSupport.waitForToast("发送成功");
        TestSupport.waitFor(() -> Lives.shows(v(R.id.danmuView), "大家好"));
        // After a send the room's comment field is expected to be empty.
        assertEquals("", ((EditText) v(R.id.et_comment)).getText().toString());
    }

    @Test
    public void heartsAreSentInBatches() {
        // The hot count before any tap; tv_hot must hold a plain integer.
        int before = Integer.parseInt(text(R.id.tv_hot));
        tapHearts(3);
        // Each tap adds one heart view to xinView at once, so three taps leave three children.
        assertEquals(3, ((android.view.ViewGroup) v(R.id.xinView)).getChildCount());
        Lives.idleFor(5000);
        // the batch of 3 is on its way: taps made now go in the next batch
        tapHearts(2);
        // The first change must be exactly the first batch: e.g. from 10 it becomes 13, and only
        // later 15 once the batch of 2 lands.
        until(() -> !text(R.id.tv_hot).equals("" + before));
        assertEquals(before + 3, Integer.parseInt(text(R.id.tv_hot)));
        until(() -> text(R.id.tv_hot).equals("" + (before + 5)));
    }

    private void tapHearts(int taps) {
        // All events share one timestamp; only ACTION_UP events at (50, 50) are dispatched.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < taps; i++) {
            v(R.id.xinView).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 50, 0));
        }
    }

    @Test
    public void sendGiftsFromTheStoreAndTheBackpack() throws Exception {
        v(R.id.liwuImg).performClick();
        Dialog gifts = Lives.shown(LiWuDialog.class);
        RecyclerView grid = gifts.findViewById(R.id.recyclerView);
        // The store tab is expected to list 6 gifts.
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 6);
        gifts.findViewById(R.id.send_btn).performClick();
        TestSupport.waitForToast("请选择礼物");

        // Selects the gift in row 2 before sending.
        Lives.row(grid, 2).performClick();
        gifts.findViewById(R.id.send_btn).performClick();
        TestSupport.waitForToast("钻石不足，请充值");
        Thread.sleep(1100);
        // Balance set straight in the store; after the two clicks below the check expects 15 of
        // these 25 left, i.e. 10 charged in all.
        me.diamonds = 25;
        gifts.findViewById(R.id.send_btn).performClick();
        gifts.findViewById(R.id.send_btn).performClick();
        TestSupport.waitFor(() -> Lives.shows(v(R.id.giftRoot), "小明 送出 爱心"));
        TestSupport.waitFor(() -> Lives.shows(v(R.id.danmuView), "送主播") && Lives.shows(v(R.id.danmuView), "爱心*1"));
        assertEquals(15, me.diamonds);

        // Adds stock for the viewer; the backpack row then shows "x2" and drops to "x1" after one
        // send.
        LiveApi.addStock(me.id, 3, 2);
        Thread.sleep(1100);
        // Switching to the backpack tab is expected to show a single row.
        gifts.findViewById(R.id.beibaoTxt).performClick();
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertTrue(Lives.shows(Lives.row(grid, 0), "x2"));
        Lives.row(grid, 0).performClick();
        gifts.findViewById(R.id.send_btn).performClick();
        TestSupport.waitFor(() -> Lives.shows(Lives.row(grid, 0), "x1"));
        TestSupport.waitFor(() -> Lives.shows(v(R.id.giftRoot), "小明 送出 跑车"));

        gifts.findViewById(R.id.rechargeTxt).performClick();
        // The recharge link closes the gift dialog and opens VipRechargeDialog in its place.
        assertFalse(gifts.isShowing());
        assertTrue(Lives.shown(VipRechargeDialog.class).isShowing());
    }

    @Test
    public void followTheAnchorOpenCardsAndReport() {
        v(R.id.guanzhuTxt).performClick();
        TestSupport.waitForToast("关注成功");
        // After following, the follow button is hidden and the store records the follow.
        assertEquals(View.GONE, v(R.id.guanzhuTxt).getVisibility());
        assertTrue(s.store.isFollowing(me.id, anchor.id));

        // Tapping the anchor's head opens a user card; dialogView reads it as the latest dialog.
        v(R.id.img_head).performClick();
        TestSupport.waitFor(() -> "主播甲".equals(((TextView) dialogView(R.id.nameTxt)).getText().toString()));
        assertEquals("已关注", ((TextView) dialogView(R.id.gztypeTxt)).getText().toString());
        // op_typeTxt opens the report choices; reason2 picks one of them.
        dialogView(R.id.op_typeTxt).performClick();
        dialogView(R.id.reason2).performClick();
        TestSupport.waitForToast("举报成功");

        Store.User other = Lives.user(s, "13900001301", "小红");
        // Another user speaks through the API, so the line reaches the room over the server's own
        // path.
        Lives.call(s, other, "POST", "/live/launch/message", "live_id", "" + live, "message", "主播好");
        TestSupport.waitFor(() -> Lives.shows(v(R.id.danmuView), "主播好"));
        Lives.line(v(R.id.danmuView), "主播好").performClick();
        TestSupport.waitFor(() -> "小红".equals(((TextView) dialogView(R.id.nameTxt)).getText().toString()));
        // On this viewer's card op_typeTxt is hidden, unlike on the anchor's card.
        assertEquals(View.GONE, dialogView(R.id.op_typeTxt).getVisibility());
        dialogView(R.id.gzLin).performClick();
        TestSupport.waitForToast("关注成功");
        // gzLin toggles: a second tap unfollows, as the store check below confirms.
        dialogView(R.id.gzLin).performClick();
        TestSupport.waitForToast("已取消关注");
        assertFalse(s.store.isFollowing(me.id, other.id));
    }

    @Test
    public void shareHandsTheRoomToWeChat() {
        v(R.id.shareImg).performClick();
        dialogView(R.id.wxFriendLin).performClick();
        // With the app's own WeChat API the share stops at the not-installed toast.
        TestSupport.waitForToast("您还未安装微信客户端");

        List<Object> sent = new ArrayList<>();
        IWXAPI real = MyApplication.mWXapi;
        MyApplication.mWXapi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add(args[0]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        try {
            v(R.id.shareImg).performClick();
            dialogView(R.id.wxCircleLin).performClick();
        } finally {
            // The static field is restored in finally so later tests get the app's own API even if
            // the click throws.
            MyApplication.mWXapi = real;
        }
        // The first recorded request; the moments entry is expected to target WXSceneTimeline with
        // "FaceLive" as description.
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("FaceLive", req.message.description);
    }
}
