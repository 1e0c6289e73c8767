/*
 * Runs SetActivity under Robolectric in two scenarios. The first covers the rows that open
 * agreement pages and the hotline call, whose permission path the test drives by hand. The second
 * covers logout, first cancelled, when the stored token stays, and then confirmed, when the stored
 * session values and the in-memory user model go away. A follow made before logout is checked
 * afterwards from a new account, through the profile helper, which returns only once the profile's
 * name has loaded.
 */
package com.dortanor.facelive.maincode.mine.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.dortanor.facelive.R;
import com.dortanor.facelive.TestSession;
import com.dortanor.facelive.TestSupport;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.login.LoginActivity;
import com.dortanor.facelive.maincode.personal.PersonalInformationActivity;
import com.dortanor.facelive.util.update_apk.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Server;
import backend.Store;

import static com.dortanor.facelive.TestSupport.waitFor;
import static com.dortanor.facelive.maincode.login.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings: the agreement pages, the hotline call, and logout back to LoginActivity (the next
 * account sees its own follow state).
 */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    @Test
    public void agreementPagesAndHotline() {
        TestSession.login(TestSupport.server(), "13800000049", "设置者");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals("设置", ((TextView) set.findViewById(R.id.titleTxt)).getText().toString());

        click(set, R.id.xieyiLin2);
        Intent page = shadowOf(set).getNextStartedActivity();
        assertEquals("示例用户服务协议", page.getStringExtra("title"));
        assertEquals(Constants.USER_LIVE_URL, page.getStringExtra("url"));
        click(set, R.id.ysLin);
        assertEquals(Constants.USER_YINSI_URL, shadowOf(set).getNextStartedActivity().getStringExtra("url"));

        click(set, R.id.fankuiLin);
        // CALL_PHONE is not granted yet, so the tap requests it. Robolectric records the request
        // and starts the system permission activity instead of a call.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(set).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(set).getNextStartedActivity().getAction());
        // Robolectric shows no permission dialog, so the test delivers the denial itself, through
        // the activity's callback with the activity's own request code.
        set.onRequestPermissionsResult(SetActivity.REQUEST_CALL_PERMISSION,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请允许拨号权限后再试", ShadowToast.getTextOfLatestToast());

        // Once the permission is granted for the application, the same tap skips the request and
        // starts the call directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(set, R.id.fankuiLin);
        Intent call = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getData().toString());
    }

    @Test
    public void logoutClearsTheSession() {
        Server server = TestSupport.server();
        Store.User anchor = TestSession.login(server, "13800000051", "主播");
        // This second login replaces the session, so the follow below is made by 要走的人 toward 主播.
        TestSession.login(server, "13800000050", "要走的人");
        PersonalInformationActivity followed = profile(anchor);
        click(followed, R.id.focusLin);
        // The follow goes through the server asynchronously. Waiting for nofocusLin to appear
        // makes sure it took effect before logout starts.
        waitFor(() -> followed.findViewById(R.id.nofocusLin).isShown());
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();

        click(set, R.id.exitLin);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登陆？", ((TextView) tips.findViewById(R.id.contentTxt)).getText().toString());
        // Cancelling only closes the dialog. The saved token is still there afterwards.
        click(tips.findViewById(R.id.quxiao));
        assertFalse(tips.isShowing());
        assertTrue(SPUtils.contains(set, "token"));

        click(set, R.id.exitLin);
        tips = ShadowDialog.getLatestDialog();
        click(tips.findViewById(R.id.confirm));
        // Confirming finishes settings and starts LoginActivity. It also removes token and
        // mqtt_address from SPUtils and clears the static user model.
        assertTrue(set.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SPUtils.contains(set, "token"));
        assertFalse(SPUtils.contains(set, "mqtt_address"));
        assertNull(Constants.LIVEUSERMODEL);

        TestSession.login(server, "13800000052", "新来的人");
        PersonalInformationActivity notFollowed = profile(anchor);
        // A different account opening the same anchor sees the follow button again, so the earlier
        // account's follow does not show in the new session.
        assertTrue(notFollowed.findViewById(R.id.focusLin).isShown());
        assertFalse(notFollowed.findViewById(R.id.nofocusLin).isShown());
    }

    /** Another user's profile, as a row of a list opens it, once it has loaded. */
    private static PersonalInformationActivity profile(Store.User user) {
        // The profile is opened with account_id and is_focus_user set to false, the extras a list
        // row passes when it opens someone else's profile.
        PersonalInformationActivity p = Robolectric.buildActivity(PersonalInformationActivity.class,
                new Intent().putExtra("account_id", user.id).putExtra("is_focus_user", false)).setup().get();
        // Polls until the shown name equals the user's name, which means the profile request has
        // answered.
        waitFor(() -> user.name.equals(((TextView) p.findViewById(R.id.nameTxt)).getText().toString()));
        return p;
    }
}
