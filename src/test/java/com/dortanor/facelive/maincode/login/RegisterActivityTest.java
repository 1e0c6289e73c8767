/*
 * Drives RegisterActivity in both of its modes against the in-process backend, reaching it the way
 * a user does. The login screen is opened, one of its links is tapped, and the intent it starts is
 * built into the register screen. Each test requests an SMS code, submits wrong and then right
 * input, and checks the toasts, the stored account and the preferences. The reset test then logs
 * in with the new password.
 */
package com.dortanor.facelive.maincode.login;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dortanor.facelive.R;
import com.dortanor.facelive.TestSupport;
import com.dortanor.facelive.util.update_apk.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.AccountApi;
import backend.Server;
import backend.Store;

import static com.dortanor.facelive.maincode.login.LoginActivityTest.click;
import static com.dortanor.facelive.maincode.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register (type "1") and reset the password (type "2") then log in with it, with the
 * register screen's checks.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /** Opens RegisterActivity from the login screen's link, as a user does. */
    private static ActivityController<RegisterActivity> open(int link) {
        LoginActivity login = LoginActivityTest.openLogin();
        click(login, link);
        // The link picks the mode through this started intent: rightTxt opens registration,
        // forgetpassTxt the password reset.
        Intent intent = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup();
    }

    private static void sendCode(RegisterActivity reg) {
        click(reg, R.id.sendTxt);
        TextView sendTxt = reg.findViewById(R.id.sendTxt);
        // Waiting for the countdown text means a code exists on the server before the test reads
        // it with AccountApi.smsCode.
        TestSupport.waitFor(() -> sendTxt.getText().toString().endsWith("秒"));
    }

    @Test
    public void registerWithAnSmsCode() {
        Server server = TestSupport.server();
        server.store.createUser("13800000070", "abc123");
        ActivityController<RegisterActivity> screen = open(R.id.rightTxt);
        RegisterActivity reg = screen.get();

        click(reg, R.id.sendTxt);
        TestSupport.waitForToast("手机号不能为空");
        // Each bad number gets its own message: ten digits get one, eleven digits starting with 12
        // another, and a number already registered a third.
        type(reg, R.id.phoneEt, "1380000007");
        click(reg, R.id.sendTxt);
        TestSupport.waitForToast("请输入正确的手机号");
        type(reg, R.id.phoneEt, "12800000071");
        click(reg, R.id.sendTxt);
        TestSupport.waitForToast("手机号格式错误");
        type(reg, R.id.phoneEt, "13800000070");
        click(reg, R.id.sendTxt);
        TestSupport.waitForToast("该手机号已存在");
        // A number that is already registered is refused before any code is issued for it.
        assertEquals(null, AccountApi.smsCode("13800000070"));

        type(reg, R.id.phoneEt, "13800000071");
        sendCode(reg);
        // The submit checks run in order: empty code, empty password, digits-only password, and
        // only then the server's code check.
        click(reg, R.id.regBt);
        TestSupport.waitForToast("验证码不能为空");
        type(reg, R.id.codeEt, "000000");
        click(reg, R.id.regBt);
        TestSupport.waitForToast("密码不能为空");
        type(reg, R.id.passEt, "123456");
        click(reg, R.id.regBt);
        TestSupport.waitForToast("密码不能为纯数字");
        type(reg, R.id.passEt, "abc123");
        click(reg, R.id.regBt);
        TestSupport.waitForToast("验证码错误");

        type(reg, R.id.codeEt, AccountApi.smsCode("13800000071"));
        click(reg, R.id.regBt);
        TestSupport.waitForToast("注册成功");
        assertTrue(reg.isFinishing());
        assertEquals("abc123", server.store.byPhone("13800000071").password);
        // Registering also stores the new phone under phone1.
        assertEquals("13800000071", SPUtils.get(reg, "phone1", ""));
        LoginActivityTest.destroyAndTick(screen);
    }

    @Test
    public void resetThePasswordThenLogInWithIt() {
        Server server = TestSupport.server();
        Store.User u = server.store.createUser("13800000080", "old123");
        u.name = "老王";
        ActivityController<RegisterActivity> screen = open(R.id.forgetpassTxt);
        RegisterActivity reg = screen.get();
        // The same activity relabels its title and password hint in reset mode.
        assertEquals("修改密码", ((TextView) reg.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("请输入新的密码", ((EditText) reg.findViewById(R.id.passEt)).getHint().toString());

        type(reg, R.id.phoneEt, "13800000080");
        sendCode(reg);
        type(reg, R.id.codeEt, "000000");
        type(reg, R.id.passEt, "new456");
        click(reg, R.id.regBt);
        TestSupport.waitForToast("验证码错误");
        type(reg, R.id.codeEt, AccountApi.smsCode("13800000080"));
        click(reg, R.id.regBt);
        TestSupport.waitForToast("密码修改成功");
        assertTrue(reg.isFinishing());
        LoginActivityTest.destroyAndTick(screen);

        LoginActivity login = LoginActivityTest.openLogin();
        // After a reset, the login screen opens with the phone already filled in.
        assertEquals("13800000080", ((EditText) login.findViewById(R.id.phoneEt)).getText().toString());
        LoginActivityTest.loginAndWaitForMain(login, "13800000080", "new456");
        // The server no longer stores the old password.
        assertFalse("old123".equals(u.password));
    }
}
