/*
 * Keeps a static list of registered activities so they can be finished together; each stays
 * referenced until it is removed or the list is cleared.
 */
package com.dortanor.facelive.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的页面, 用于退出登录, 登录过期和退出应用时全部关闭
 */
public class ActivityCollectorUtil {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAllActivity() {
        // Loops over a copy so a removeActivity call during the loop cannot disturb the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
