/*
 * Tests the edit-profile screen opened for an existing, logged-in user. It opens with the current
 * name, refuses a blank name, then takes a new name and a picked avatar. On save it updates the
 * server's user, the in-memory user model and the copy stored in preferences.
 */
package com.dortanor.facelive.maincode.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dortanor.facelive.R;
import com.dortanor.facelive.TestSession;
import com.dortanor.facelive.TestSupport;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.util.update_apk.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;

import backend.Server;
import backend.Store;

import static com.dortanor.facelive.maincode.login.LoginActivityTest.PNG;
import static com.dortanor.facelive.maincode.login.LoginActivityTest.click;
import static com.dortanor.facelive.maincode.login.LoginActivityTest.pickedImage;
import static com.dortanor.facelive.maincode.login.LoginActivityTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing name and avatar later (no type, as MineFragment opens it).
 */
@RunWith(RobolectricTestRunner.class)
public class EditingMaterialsActivityTest {

    private static EditingMaterialsActivity open() {
        // The intent carries no type extra, which opens the screen in edit mode with its own
        // title, unlike the type "11" profile completion after a first login.
        Intent intent = new Intent().putExtra("", "");
        return Robolectric.buildActivity(EditingMaterialsActivity.class, intent).setup().get();
    }

    @Test
    public void editNameAndAvatar() throws Exception {
        Server server = TestSupport.server();
        Store.User u = TestSession.login(server, "13800000025", "旧名字");
        EditingMaterialsActivity edit = open();
        assertEquals("编辑资料", ((TextView) edit.findViewById(R.id.titleTxt)).getText().toString());
        assertEquals("旧名字", ((EditText) edit.findViewById(R.id.nameEt)).getText().toString());

        // A name of a single space is refused like an empty one.
        type(edit, R.id.nameEt, " ");
        click(edit, R.id.rightTxt);
        TestSupport.waitForToast("请输入昵称");
        type(edit, R.id.nameEt, "新名字");
        click(edit, R.id.headImg);
        Intent gallery = shadowOf(edit).getNextStartedActivity();
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, pickedImage());
        click(edit, R.id.rightTxt);
        // Saving uploads the changes and finishes the screen; the checks below run only once it
        // has finished.
        TestSupport.waitFor(edit::isFinishing);

        assertEquals("新名字", u.name);
        assertArrayEquals(PNG, new URL(u.avatar).openStream().readAllBytes());
        assertEquals("新名字", Constants.LIVEUSERMODEL.getUser().getName());
        // The user model saved in preferences is read as a string and must hold the new name as
        // well.
        assertTrue(((String) SPUtils.get(edit, "liveusermodel", "")).contains("新名字"));
    }
}
