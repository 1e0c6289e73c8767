/*
 * Checks MainActivity's double-back exit once TestSession has set up a session: the first back
 * press only shows the "press again" toast and leaves the activity running, and the second press
 * finishes it.
 */
package com.dortanor.facelive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * MainActivity after login: back once warns, back again within 2 s exits.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void backTwiceExits() {
        TestSession.login(TestSupport.server(), "13800000099", "主页用户");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.onBackPressed();
        // waitForToast idles the main looper until the toast shows, so the first press is fully
        // handled before the second.
        TestSupport.waitForToast("再按一次返回键退出");
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
