/*
 * Declares what an SDK must offer the game's activity: init with a Context and setUserId are
 * required, while every activity lifecycle, back-press, new-intent and result hook has an empty
 * default body, so an implementer overrides only the hooks it uses.
 */
package com.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * An SDK started by the game's activity. The activity hooks default to doing nothing.
 */
public interface SdkInterface {
    void init(Context context);

    void setUserId(String userId);

    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    default void onBackPressed() {
    }

    default void onNewIntent(Intent intent) {
    }

    default void onPause() {
    }

    default void onRestart() {
    }

    default void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    default void onResume() {
    }

    default void onSaveInstanceState(Bundle outState) {
    }

    default void onStart() {
    }

    default void onStop() {
    }
}
