/*
 * Logs verbose messages under one fixed tag, writing a null message as "null".
 */
package com.dortanor.facelive.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "facelive";

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
