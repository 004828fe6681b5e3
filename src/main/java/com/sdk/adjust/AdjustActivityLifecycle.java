/*
 * Activity lifecycle callbacks that forward every activity resume and pause to Adjust and manage a
 * splash overlay for the game activity. An activity created from saved state is replaced by a
 * freshly started AppActivity. Otherwise the first AppActivity created gets a full-window splash
 * image, which stays until hideSplash removes it.
 */
package com.sdk.adjust;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.safedk.android.utils.Logger;
import com.sdk.utils.AppUtils;
import com.sdk.utils.LogUtil;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.R;

public class AdjustActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Static so the static hideSplash can reach it; null before the splash is shown and after it
     * is hidden.
     */
    static ImageView sSplashBgImageView;
    /**
     * Keeps the splash from being added more than once; only the saved-state relaunch path clears
     * it.
     */
    static boolean isShowed;

    public static void hideSplash() {
        // Checked here to avoid posting when there is nothing to hide, and checked again on the UI
        // thread because an earlier posted call may already have cleared it; clearing it makes
        // later calls do nothing.
        if (sSplashBgImageView == null) {
            return;
        }
        LogUtil.log_D("hide splash");
        AppUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (sSplashBgImageView != null) {
                    sSplashBgImageView.setVisibility(View.GONE);
                    sSplashBgImageView = null;
                }
            }
        });
    }
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // A non-null bundle means the activity is being recreated, so AppActivity is started anew;
        // for any other activity, NEW_TASK and CLEAR_TASK wipe the existing task so that
        // AppActivity becomes its root.
        if(savedInstanceState!=null) {
            Intent intent = new Intent(activity, AppActivity.class);
            if (activity.getClass() != AppActivity.class) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            startActivitySafely(activity, intent);
            LogUtil.log_D("app restart:" + savedInstanceState.toString());
            // Lets the next AppActivity created without saved state add the splash again.
            isShowed = false;
        } else if (!isShowed && activity instanceof AppActivity) {
            // The splash covers the game until the game calls hideSplash.
            isShowed = true;
            sSplashBgImageView = new ImageView(activity);
            sSplashBgImageView.setImageResource(R.drawable.splash);
            // FIT_XY stretches the image over the whole decor view, covering the game content.
            sSplashBgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(sSplashBgImageView);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        LogUtil.log_D("app start :" , activity.getLocalClassName());
    }

    // Logs the call through SafeDK and skips a null intent
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Adjust session tracking follows each activity resume and pause.
        Adjust.onResume();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Adjust.onPause();
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
}
