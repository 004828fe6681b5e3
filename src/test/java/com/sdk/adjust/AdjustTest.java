/*
 * Runs the game activity under Robolectric and checks, through log lines under the Adjust and
 * FirebaseAnalytics tags, the Adjust start, the copying of attribution into preferences and user
 * properties, ad revenue reporting, pause and resume forwarding, the splash view, and the restart
 * of a restored activity. It also checks CallBack delivery by method name and by listener. Static
 * splash state is reset before each test, since statics survive between tests in one process.
 */
package com.sdk.adjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.sdk.MySdk;
import com.sdk.utils.CallBack;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdjustTest {
    @Before
    public void noSplashYet() {
        // isShowed and sSplashBgImageView are static, so without this reset a splash from an
        // earlier test would carry into the next.
        AdjustActivityLifecycle.isShowed = false;
        AdjustActivityLifecycle.sSplashBgImageView = null;
    }

    /**
     * Gives only the messages for one tag, in logging order.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startConfiguresAdjustAndCopiesTheAttribution() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // Runs the tasks that setup posted to the main thread, so results delivered through it are
        // in place before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(logs("Adjust").contains("onCreate token=sample0token environment=production"));
        // The key is adjust_ plus an attribution field, in the same file name SPUtils writes.
        assertEquals("Organic", RuntimeEnvironment.getApplication()
                .getSharedPreferences("share_data", 0).getString("adjust_network", null));
        List<String> firebase = logs("FirebaseAnalytics");
        assertTrue(firebase.contains("setUserProperty adjust_network=Organic"));
        // An empty campaign still becomes a property, with nothing after the equals sign; only the
        // four fields in ParamsUtils.ADJUST_KEY_LIST are expected, so trackerName must never
        // appear.
        assertTrue(firebase.contains("setUserProperty adjust_campaign="));
        assertTrue(firebase.stream().noneMatch(m -> m.contains("adjust_trackerName")));
    }

    @Test
    public void adRevenueReachesAdjustInUsd() {
        // No activity is built in this test; the expected line carries the amount in USD under the
        // applovin_max_sdk source, with the network, unit and placement.
        MySdk.reportAdRevenue(0.25, "AppLovin", "banner_unit", "home");
        assertTrue(logs("Adjust").contains("trackAdRevenue applovin_max_sdk 0.25 USD network=AppLovin unit=banner_unit placement=home"));
    }

    @Test
    public void resumeAndPauseReachAdjustAndTheSplashHides() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        View splash = AdjustActivityLifecycle.sSplashBgImageView;
        // Once setup ends, the splash hangs directly on the window's decor view and is visible.
        assertSame(controller.get().getWindow().getDecorView(), splash.getParent());
        assertEquals(View.VISIBLE, splash.getVisibility());
        controller.pause();
        List<String> adjust = logs("Adjust");
        // Pause must be the last Adjust call logged, coming after the resume from setup.
        assertEquals("onPause", adjust.get(adjust.size() - 1));
        assertTrue(adjust.contains("onResume"));

        AdjustActivityLifecycle.hideSplash();
        // The hide only takes effect once the main looper runs; after that the view is GONE and
        // the static is cleared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, splash.getVisibility());
        assertNull(AdjustActivityLifecycle.sSplashBgImageView);
    }

    @Test
    public void restoredActivityRestartsTheAppAtAppActivity() {
        // Passing a Bundle makes the activity start as if restored from saved state.
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup(new Bundle()).get();
        Intent restart = shadowOf(game).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), restart.getComponent().getClassName());
        // A restored AppActivity restarts AppActivity with no flags, while any other restored
        // activity adds NEW_TASK and CLEAR_TASK.
        assertEquals(0, restart.getFlags());

        Activity other = Robolectric.buildActivity(Activity.class).setup(new Bundle()).get();
        restart = shadowOf(other).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }

    /**
     * This field and deliver are public because CallBack finds the method with getMethods, which
     * lists public members only.
     */
    public String received;

    public void deliver(String value) {
        received = value;
    }

    @Test
    public void callBackHandsTheResultToTheNamedMethodOrTheListener() {
        CallBack<String> byName = new CallBack<>(this, "deliver", "initial");
        byName.triggerCallback();
        // The initial value is delivered before any setResult, and a later trigger gives the
        // latest value.
        assertEquals("initial", received);
        byName.setResult("set");
        byName.triggerCallback();
        assertEquals("set", received);

        // With a listener there is no reflective lookup; the listener gets the current value.
        new CallBack<String>(data -> received = "listener " + data, "initial").triggerCallback();
        assertEquals("listener initial", received);
    }
}
