/*
 * Follows the agreement link from LoginActivity into WebViewActivity. The login screen must start
 * it with the agreement URL in the url extra, and the web screen must title itself 用户使用协议 and load
 * that URL. The URL must also answer with a page that contains the agreement heading. The recorded
 * intent is passed to a second Robolectric controller, because Robolectric records started
 * activities without launching them.
 */
package com.dortanor.facelive.maincode.pub.view.activity;

import android.content.Intent;
import android.widget.TextView;

import com.dortanor.facelive.R;
import com.dortanor.facelive.TestSupport;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.login.LoginActivity;
import com.dortanor.facelive.util.update_apk.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The agreement and privacy links of the login screen open WebViewActivity, which loads the page
 * from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void agreementLinkOpensThePageFromTheServer() throws Exception {
        TestSupport.server();
        // Written before LoginActivity is built, so the value is already stored when the screen
        // reads it during setup.
        SPUtils.put(RuntimeEnvironment.getApplication(), "firstlogin", false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.agreementTxt).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(Constants.USER_AGREEMENT_URL, intent.getStringExtra("url"));

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        assertEquals("用户使用协议", ((TextView) web.findViewById(R.id.titleTxt)).getText().toString());
        assertEquals(Constants.USER_AGREEMENT_URL, shadowWebView(web).getLastLoadedUrl());
        // Fetches the page directly, because the shadow WebView records the loaded URL without
        // fetching anything.
        String page = new String(new URL(Constants.USER_AGREEMENT_URL).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page.contains("用户注册及使用协议"));
    }

    /**
     * The cast holds only while the view behind mX5WebView is a platform WebView, as it is here;
     * otherwise a ClassCastException fails the test.
     */
    private static ShadowWebView shadowWebView(WebViewActivity web) {
        android.view.View view = web.mX5WebView.getView();
        return shadowOf((android.webkit.WebView) view);
    }
}
