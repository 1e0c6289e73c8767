/*
 * Covers both ends of WeChat login. The login screen refuses when WeChat is missing. A successful
 * auth response handed straight to WXEntryActivity makes the app exchange the code with the test
 * server, store the session and open MainActivity. signInWith returns the signed-in account id, so
 * a second sign-in with the same code can be compared against the first.
 */
package com.dortanor.facelive.wxapi;

import android.content.Intent;

import com.dortanor.facelive.MainActivity;
import com.dortanor.facelive.R;
import com.dortanor.facelive.TestSupport;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.login.LoginActivity;
import com.dortanor.facelive.maincode.login.LoginActivityTest;
import com.dortanor.facelive.util.update_apk.SPUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Server;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Without WeChat the login screen says so. WeChat hands WXEntryActivity a SendAuth.Resp; the
 * app signs in with its code through WX_LOGIN and opens MainActivity; the same code, the same account.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private static int signInWith(String code) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // An errCode of 0 is the WeChat SDK's success code, so the activity goes on to use the
        // code.
        resp.errCode = 0;
        resp.code = code;
        entry.onResp(resp);
        // Peeking does not consume the queued start, so the same intent can then be taken and
        // checked.
        TestSupport.waitFor(() -> shadowOf(entry).peekNextStartedActivity() != null);
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The token saved in SharedPreferences must equal the one in memory, so the session would
        // survive a restart.
        assertEquals(Constants.TOKEN, SPUtils.get(entry, "token", ""));
        return Constants.ACCOUNT.getId();
    }

    @Test
    public void withoutWeChatInstalledTheLoginScreenSaysSo() {
        TestSupport.server();
        LoginActivity login = LoginActivityTest.openLogin();
        LoginActivityTest.click(login, R.id.wx_loginImg);
        // Robolectric has no WeChat app installed, so the install check fails and no screen is
        // opened.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void authCodeLogsInAndOpensMain() {
        Server server = TestSupport.server();
        int id = signInWith("wx-code-1");
        Store.User u = server.store.byId(id);
        // The server creates or looks up the account by the auth code and also hands out its MQTT
        // address, which the app stores.
        assertEquals("wx-code-1", u.wxCode);
        assertEquals(u, server.store.byToken(Constants.TOKEN));
        assertEquals(server.mqttUrl(), SPUtils.get(RuntimeEnvironment.getApplication(), "mqtt_address", ""));

        // A second sign-in with the same code must return the same account, not create a new one.
        assertEquals(id, signInWith("wx-code-1"));
    }
}
