// Stand-in for SafeDK, an ad-monitoring SDK: logs what it is told.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
