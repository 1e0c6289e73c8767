/*
 * Stand-in for Alibaba Cloud's real-person identity SDK (com.alibaba.security.realidentity), which no
 * registry serves: a plain stand-in with only the members the app calls. There is no camera or
 * liveness service behind it: start() reports the face check finished and passed to the listener on
 * the main thread, as the SDK does when its own check screen closes; the app then asks its server
 * for the result.
 */
package com.alibaba.security.realidentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPVerify {

    public static void checkEnvironment(Context context) throws RPVerifyCheckEnvException {
    }

    public static void start(Context context, String verifyToken, RPEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFinish(RPResult.AUDIT_PASS, "1", "认证通过"));
    }
}
