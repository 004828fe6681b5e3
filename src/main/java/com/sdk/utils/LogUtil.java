/*
 * Logs messages under one tag, joining the given strings with single spaces; for example ("a",
 * "b") logs "a b".
 */
package com.sdk.utils;

import android.util.Log;

public class LogUtil {
    static final String TAG = "SDK";

    public static void log_D(String... messages) {
        Log.d(TAG, String.join(" ", messages));
    }

    public static void log_E(String... messages) {
        Log.e(TAG, String.join(" ", messages));
    }
}
