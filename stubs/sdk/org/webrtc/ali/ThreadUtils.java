// Stand-in for ThreadUtils of the WebRTC fork bundled with the Aliyun live push SDK
// (org.webrtc.ali), which no registry serves: runs a task on the main (UI) thread.
package org.webrtc.ali;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
