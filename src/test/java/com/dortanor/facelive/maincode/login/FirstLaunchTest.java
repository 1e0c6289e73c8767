/*
 * Drives LoginActivity's first-launch dialog under Robolectric. Each test builds the activity
 * afresh so the dialog is up, taps one of its views, and checks the result. Agreeing is checked on
 * the dialog, the agreement box and the stored firstlogin flag, and then by launching again. The
 * link test reads the next started intent. Refusing is caught by intercepting System.exit.
 */
package com.dortanor.facelive.maincode.login;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.dortanor.facelive.R;
import com.dortanor.facelive.maincode.pub.view.activity.WebViewActivity;
import com.dortanor.facelive.util.update_apk.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The privacy dialog of the first launch, agreeing to it, refusing it.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

    @Test
    public void agreeingTicksTheBoxAndIsNotAskedAgain() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Tapping dialog_haode is what this test counts as agreeing: the dialog closes, the box
        // below is ticked and firstlogin is stored as false.
        dialog.findViewById(R.id.dialog_haode).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(((CheckBox) activity.findViewById(R.id.checkbox)).isChecked());
        assertEquals(false, SPUtils.get(activity, "firstlogin", true));

        // Clears the remembered dialog so the null check below sees only what the second launch
        // shows; otherwise the dismissed dialog from the first launch would still be returned.
        ShadowDialog.reset();
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theDialogLinksOpenTheAgreementPages() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yinsi).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("隐私政策", next.getStringExtra("title"));
        assertTrue(next.getStringExtra("url").endsWith("/h5/privacy.html"));
    }

    @Test
    public void refusingExits() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SecurityManager previous = System.getSecurityManager();
        // Turns System.exit into a SecurityException whose message carries the status, so the tap
        // hands control back to the test instead of ending the JVM; checkPermission is emptied so
        // every other check, including putting the old manager back in finally, passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_jujue).performClick();
            fail("拒绝 must exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(activity.isFinishing());
        // Refusing stores no firstlogin entry, so the flag's default of true still applies and the
        // dialog shows on the next launch.
        assertTrue(SPUtils.contains(RuntimeEnvironment.getApplication(), "firstlogin") == false);
    }
}
