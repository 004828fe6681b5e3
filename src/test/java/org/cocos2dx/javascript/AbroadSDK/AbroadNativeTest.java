/*
 * Checks, under Robolectric, the intents AbroadNative starts from a live AppActivity: a mailto
 * intent with subject and body, Play Store developer and details pages aimed at the
 * com.android.vending package, and a review request whose completion appears in the log. Each test
 * works on the shadow of an activity built fresh before it, and pops started intents in order with
 * getNextStartedActivity.
 */
package org.cocos2dx.javascript.AbroadSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AbroadNativeTest {
    private ShadowActivity game;

    @Before
    public void start() {
        // setup() runs create, start and resume, and the shadow queues each intent the activity
        // starts so the tests can read them back.
        game = shadowOf(Robolectric.buildActivity(AppActivity.class).setup().get());
    }

    @Test
    public void sendEMailStartsAMailtoIntent() {
        AbroadNative.sendEMail("help@example.com", "Hello", "Body");
        Intent intent = game.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:help@example.com", intent.getDataString());
        assertEquals("Hello", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void storePagesOpenInThePlayStore() {
        AbroadNative.openDeveloperPage();
        Intent intent = game.getNextStartedActivity();
        assertEquals("market://developer?id=Example+Games", intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());

        AbroadNative.openGameDetailsPage("com.example.other");
        intent = game.getNextStartedActivity();
        assertEquals("market://details?id=com.example.other", intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());

        AbroadNative.openGameDetailsPage("");
        // An empty package name starts nothing, so the queue is empty and getNextStartedActivity
        // gives null.
        assertNull(game.getNextStartedActivity());
    }

    @Test
    public void requestReviewRequestsThenLaunchesTheFlow() {
        AbroadNative.requestReview();
        // Running the main looper's queued tasks lets the posted review steps finish before the
        // log is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("AbroadNative").stream()
                .anyMatch(item -> item.msg.equals("Rating: launchReviewFlow() complete ")));
    }
}
