/*
 * Feeds WXPayEntryActivity the three WeChat Pay results in turn, each on a fresh activity, and
 * checks the message and the toast it shows. Success keeps the screen open until its return button
 * is pressed. Failure and cancellation close it straight away.
 */
package com.dortanor.facelive.wxapi;

import android.os.Looper;
import android.widget.TextView;

import com.dortanor.facelive.R;
import com.dortanor.facelive.maincode.login.LoginActivityTest;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dortanor.facelive.TestSupport.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The WeChat Pay callback screen shows the pay result the SDK hands it.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void showsThePayResultItIsHanded() {
        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // 0 is the SDK's success code. The screen stays until the user returns.
        paid.onResp(payResp(0));
        assertEquals("支付成功", ((TextView) paid.findViewById(R.id.mssageTxt)).getText().toString());
        assertEquals("支付成功", latestToast());
        assertFalse(paid.isFinishing());
        LoginActivityTest.click(paid, R.id.returnBt);
        // Runs the work the return click posted, so finishing is visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(paid.isFinishing());

        WXPayEntryActivity failed = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // -1 is the SDK's general error code, and the screen finishes at once.
        failed.onResp(payResp(-1));
        assertEquals("支付失败", latestToast());
        assertTrue(failed.isFinishing());

        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // -2 is the SDK's user-cancel code; its message is shown and the screen finishes.
        cancelled.onResp(payResp(-2));
        assertEquals("支付取消", ((TextView) cancelled.findViewById(R.id.mssageTxt)).getText().toString());
        assertTrue(cancelled.isFinishing());
    }

    /**
     * Only errCode is set, since that is the only field these checks depend on.
     */
    private static PayResp payResp(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }
}
