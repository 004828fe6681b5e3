/*
 * Static helpers for the SDK code: posting work to the Android main thread or to the engine's GL
 * thread, running a script string through the engine's JavaScript bridge, reading the debuggable
 * flag, and copying a JSONObject's top-level entries into a Bundle.
 */
package com.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class AppUtils {
    /**
     * Bound to the main looper once at class load, so runOnUIThread can be called from any thread;
     * the runnable runs later on the main thread, never inside the call.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnUIThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * The game's script runs on the engine's GL thread, so every call into it is posted there.
     */
    public static void runOnGameThread(Runnable runnable) {
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(runnable);
    }

    public static void evalString(String script) {
        // This does no thread switch of its own; it runs on the calling thread, so callers on
        // other threads wrap it in runOnGameThread.
        Cocos2dxJavascriptJavaBridge.evalString(script);
    }

    public static boolean isApkDebug(Context context) {
        // FLAG_DEBUGGABLE is set from the manifest's debuggable attribute, so this is true for
        // debug builds and false for release builds.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Numbers and booleans keep their type; anything else goes in as its text.
     */
    public static Bundle jsonToBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else {
                // Strings, nested objects and arrays, and JSONObject.NULL all become text;
                // JSONObject.NULL becomes the string "null".
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }
}
