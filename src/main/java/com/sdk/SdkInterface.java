package com.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sdk.utils.ActivityCallbackDefaults;

/**
 * An SDK started by the game's activity. The activity hooks default to ActivityCallbackDefaults.
 */
public interface SdkInterface {
    void init(Context context);

    void setUserId(String userId);

    default void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityCallbackDefaults.$default$onActivityResult(this, requestCode, resultCode, data);
    }

    default void onBackPressed() {
        ActivityCallbackDefaults.$default$onBackPressed(this);
    }

    default void onNewIntent(Intent intent) {
        ActivityCallbackDefaults.$default$onNewIntent(this, intent);
    }

    default void onPause() {
        ActivityCallbackDefaults.$default$onPause(this);
    }

    default void onRestart() {
        ActivityCallbackDefaults.$default$onRestart(this);
    }

    default void onRestoreInstanceState(Bundle savedInstanceState) {
        ActivityCallbackDefaults.$default$onRestoreInstanceState(this, savedInstanceState);
    }

    default void onResume() {
        ActivityCallbackDefaults.$default$onResume(this);
    }

    default void onSaveInstanceState(Bundle outState) {
        ActivityCallbackDefaults.$default$onSaveInstanceState(this, outState);
    }

    default void onStart() {
        ActivityCallbackDefaults.$default$onStart(this);
    }

    default void onStop() {
        ActivityCallbackDefaults.$default$onStop(this);
    }
}
