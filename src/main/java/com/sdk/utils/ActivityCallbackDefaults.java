package com.sdk.utils;

import android.content.Intent;
import android.os.Bundle;

import com.sdk.SdkInterface;

/**
 * The shared defaults of SdkInterface's activity hooks: an SDK that needs none of them does nothing.
 */
public final class ActivityCallbackDefaults {
    private ActivityCallbackDefaults() {
    }

    public static void $default$onActivityResult(SdkInterface sdk, int requestCode, int resultCode, Intent data) {
    }

    public static void $default$onBackPressed(SdkInterface sdk) {
    }

    public static void $default$onNewIntent(SdkInterface sdk, Intent intent) {
    }

    public static void $default$onPause(SdkInterface sdk) {
    }

    public static void $default$onRestart(SdkInterface sdk) {
    }

    public static void $default$onRestoreInstanceState(SdkInterface sdk, Bundle savedInstanceState) {
    }

    public static void $default$onResume(SdkInterface sdk) {
    }

    public static void $default$onSaveInstanceState(SdkInterface sdk, Bundle outState) {
    }

    public static void $default$onStart(SdkInterface sdk) {
    }

    public static void $default$onStop(SdkInterface sdk) {
    }
}
