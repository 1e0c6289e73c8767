/*
 * Flags a repeat tap on the same id within one second, using one static record of the last tap
 * shared by all callers.
 */
package com.dortanor.facelive.util;

/**
 * 防止快速重复点击
 */
public class ClickUtils {
    private static final long MIN_DELAY_TIME = 1000;
    private static long lastClickTime;
    private static int lastViewId;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1);
    }

    public static synchronized boolean isFastDoubleClick(int viewId) {
        long time = System.currentTimeMillis();
        boolean fast = viewId == lastViewId && time - lastClickTime < MIN_DELAY_TIME;
        // Updated even for fast taps, so tapping steadily every 600 ms stays flagged.
        lastClickTime = time;
        lastViewId = viewId;
        return fast;
    }
}
