/*
 * Launches AppActivity under Robolectric and checks, through the application class and the log
 * lines the SDK classes write, that each SDK came up: Adjust with its token, Firebase registered
 * in MySdk.reportList, Play Billing connected with its end event logged, and Amazon's user data,
 * purchase updates and product data answered.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sdk.MySdk;
import com.sdk.adjust.AdjustApplication;
import com.sdk.firebase.FireBaseSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches the app as Android does: AdjustApplication, then AppActivity created, started and resumed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private static boolean logged(String tag, String message) {
        // Matches by prefix, since the Adjust line goes on past the token with the environment.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(message));
    }

    @Test
    public void launchStartsEverySdk() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // Store and Adjust answers are posted to the main looper; idling delivers them before the
        // log checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(RuntimeEnvironment.getApplication() instanceof AdjustApplication);
        assertTrue(logged("Adjust", "onCreate token=sample0token"));
        assertTrue(MySdk.reportList.contains(FireBaseSdk.getInstance()));
        assertTrue(logged("GoogleBillingManager", "BillingClient connected."));
        assertTrue(logged("FirebaseAnalytics", "logEvent onCreateActivity Bundle[{value=initGoogleBillingSdkEnd}]"));
        assertTrue(logged("AmazonListener", "onUserDataResponse"));
        assertTrue(logged("AmazonListener", "onPurchaseUpdatesResponse"));
        assertTrue(logged("AmazonListener", "onProductDataResponse"));
    }
}
