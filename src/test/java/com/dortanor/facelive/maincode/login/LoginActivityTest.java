/*
 * Exercises LoginActivity and the profile-completion screen against the in-process backend from
 * TestSupport.server(). The file also holds the public helpers that the other screen tests import:
 * opening the login screen past the first-launch dialog, typing, tapping, ticking the agreement,
 * logging in through to MainActivity and faking a gallery pick. Each test seeds a user in
 * server.store, drives the screen with these helpers and waits on toasts or started intents. It
 * then checks both the app's global session (Constants and SPUtils) and the server's store.
 */
package com.dortanor.facelive.maincode.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dortanor.facelive.MainActivity;
import com.dortanor.facelive.R;
import com.dortanor.facelive.TestSupport;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.mine.activity.EditingMaterialsActivity;
import com.dortanor.facelive.util.update_apk.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;

import backend.AccountApi;
import backend.Server;
import backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Password login, SMS-code login, completing a new profile, and the input checks.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /** A 1x1 PNG, the avatar picked in the gallery. */
    public static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    public static LoginActivity openLogin() {
        return openLoginScreen().get();
    }

    static ActivityController<LoginActivity> openLoginScreen() {
        // Storing firstlogin as false before the activity is built keeps the first-launch privacy
        // dialog from covering the form.
        SPUtils.put(RuntimeEnvironment.getApplication(), "firstlogin", false);
        return Robolectric.buildActivity(LoginActivity.class).setup();
    }

    /** The system destroys a finished screen; its SMS countdown ticks on (it must not crash). */
    static void destroyAndTick(ActivityController<?> screen) {
        screen.pause().stop().destroy();
        // Idling two seconds after destroy makes pending countdown callbacks run against the
        // torn-down screen, so a crash there fails the calling test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** A tap, with Butter Knife's taps enabled again (see TestSupport.enableClicks). */
    public static void click(View v) {
        // Idling first runs any main-thread work still queued from earlier steps, such as server
        // responses, so the tap acts on the screen's settled state.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.enableClicks();
        v.performClick();
    }

    /** Ticks the agreement box (a tap, unless it is ticked already). */
    static void tick(LoginActivity login) {
        // The box toggles on every tap, so tapping a ticked box would untick it;
        // loginAndWaitForMain calls this again after smsCodeLogin has already ticked.
        if (!((CheckBox) login.findViewById(R.id.checkbox)).isChecked()) {
            click(login, R.id.checkbox);
        }
    }

    /** Fills phone and password (or code), ticks the agreement and taps 登录; waits for MainActivity. */
    public static Intent loginAndWaitForMain(LoginActivity login, String phone, String pass) {
        type(login, R.id.phoneEt, phone);
        type(login, R.id.passEt, pass);
        tick(login);
        click(login, R.id.loginBt);
        // peekNextStartedActivity leaves the intent queued, so the wait does not consume it and
        // the next line can still read it.
        TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        return next;
    }

    /** A picked image as PictureSelector hands it back (compressed copy of a real file). */
    public static Intent pickedImage() throws Exception {
        // The LocalMedia handed back carries only file paths, so the bytes must exist on disk;
        // path and compressed path name the same file, so whichever one the screen uploads, the
        // server gets exactly PNG, which the tests compare.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        Files.write(file.toPath(), PNG);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        media.setCompressed(true);
        media.setMimeType("image/png");
        return PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media)));
    }

    @Test
    public void passwordLoginOpensMainWithTheSession() {
        Server server = TestSupport.server();
        Store.User u = server.store.createUser("13800000001", "abc123");
        u.name = "小明";
        LoginActivity login = openLogin();

        loginAndWaitForMain(login, "13800000001", "abc123");

        // A password login leaves the session in global state: the account id, the user model with
        // the server's name, and a token the server resolves to this user; preferences also keep
        // the token, the MQTT address and the password.
        assertEquals(u.id, Constants.ACCOUNT.getId());
        assertEquals("小明", Constants.LIVEUSERMODEL.getUser().getName());
        assertEquals(u, server.store.byToken(Constants.TOKEN));
        assertEquals(Constants.TOKEN, SPUtils.get(login, "token", ""));
        assertEquals(server.mqttUrl(), SPUtils.get(login, "mqtt_address", ""));
        assertEquals("abc123", SPUtils.get(login, "pass", ""));
    }

    @Test
    public void inputChecksAndTheServersMessage() {
        Server server = TestSupport.server();
        server.store.createUser("13800000002", "abc123").name = "小红";
        LoginActivity login = openLogin();

        // The checks fire in a fixed order: empty phone, then empty password, then the unticked
        // agreement. Only after all three pass does a request reach the server, whose error text
        // becomes the toast.
        click(login, R.id.loginBt);
        TestSupport.waitForToast("手机号不能为空");
        type(login, R.id.phoneEt, "13800000002");
        click(login, R.id.loginBt);
        TestSupport.waitForToast("密码不能为空");
        type(login, R.id.passEt, "wrong1");
        click(login, R.id.loginBt);
        TestSupport.waitForToast("请同意用户协议和隐私政策");
        tick(login);
        click(login, R.id.loginBt);
        TestSupport.waitForToast("密码错误");
        assertTrue(!login.isFinishing());
    }

    @Test
    public void smsCodeLogin() {
        Server server = TestSupport.server();
        server.store.createUser("13800000003", "abc123").name = "小刚";
        ActivityController<LoginActivity> screen = openLoginScreen();
        LoginActivity login = screen.get();
        // Code login reuses passEt for the SMS code, which is why loginAndWaitForMain can take the
        // code as its password.
        click(login, R.id.codeloginLinear);
        assertEquals("输入验证码", ((EditText) login.findViewById(R.id.passEt)).getHint().toString());

        click(login, R.id.sendTxt);
        TestSupport.waitForToast("手机号不能为空");
        type(login, R.id.phoneEt, "1380000000");
        click(login, R.id.sendTxt);
        TestSupport.waitForToast("手机号格式错误");
        type(login, R.id.phoneEt, "13800000003");
        click(login, R.id.sendTxt);
        TextView sendTxt = login.findViewById(R.id.sendTxt);
        // The send button's text becomes a countdown ending in 秒 once a code is issued; waiting
        // for it means the server holds a code before AccountApi.smsCode reads it.
        TestSupport.waitFor(() -> sendTxt.getText().toString().endsWith("秒"));

        type(login, R.id.passEt, "000000");
        tick(login);
        click(login, R.id.loginBt);
        TestSupport.waitForToast("验证码错误");

        loginAndWaitForMain(login, "13800000003", AccountApi.smsCode("13800000003"));
        assertEquals(server.store.byPhone("13800000003").id, Constants.ACCOUNT.getId());
        // Code login leaves the password preference empty, unlike password login.
        assertEquals("", SPUtils.get(login, "pass", ""));
        destroyAndTick(screen);
    }

    @Test
    public void newAccountCompletesItsProfileThenLoginGoesOn() throws Exception {
        Server server = TestSupport.server();
        Store.User u = server.store.createUser("13800000006", "abc123");
        LoginActivity login = openLogin();
        type(login, R.id.phoneEt, "13800000006");
        type(login, R.id.passEt, "abc123");
        tick(login);
        click(login, R.id.loginBt);
        // A user with no name is not logged straight in: the screen shows a toast and starts
        // EditingMaterialsActivity with type "11" instead of MainActivity.
        TestSupport.waitForToast("请完善信息");
        Intent toEdit = shadowOf(login).getNextStartedActivity();
        assertEquals(EditingMaterialsActivity.class.getName(), toEdit.getComponent().getClassName());
        assertEquals("11", toEdit.getStringExtra("type"));

        EditingMaterialsActivity edit = Robolectric.buildActivity(EditingMaterialsActivity.class, toEdit).setup().get();
        assertEquals("完善资料", ((TextView) edit.findViewById(R.id.titleTxt)).getText().toString());
        type(edit, R.id.nameEt, "新人");
        click(edit, R.id.rightTxt);
        TestSupport.waitForToast("请选择头像");
        click(edit, R.id.headImg);
        // Tapping the avatar starts the gallery picker; answering that intent with pickedImage()
        // delivers the image as if a user had chosen it.
        Intent gallery = shadowOf(edit).getNextStartedActivity();
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, pickedImage());
        click(edit, R.id.rightTxt);
        TestSupport.waitFor(edit::isFinishing);
        // The edit screen finishes with result code 4369. The same code is fed back to the login
        // screen below so that it goes on.
        assertEquals(4369, shadowOf(edit).getResultCode());
        assertEquals("新人", u.name);
        assertArrayEquals(PNG, new URL(u.avatar).openStream().readAllBytes());

        // Given the 4369 result, login finishes the pending login and opens MainActivity, now
        // holding the name set on the edit screen.
        shadowOf(login).receiveResult(toEdit, 4369, null);
        TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("新人", Constants.LIVEUSERMODEL.getUser().getName());
    }
}
