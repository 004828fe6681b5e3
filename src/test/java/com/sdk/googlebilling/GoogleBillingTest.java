/*
 * Drives GoogleBillingSdk and AbroadNative through the game activity under Robolectric and reads
 * what the game would receive from the window.<fn>(...) scripts logged under the JavaScript bridge
 * tag. Each test starts from a reset state, calls the API, idles the main looper so queued answers
 * are delivered, and compares the parsed arguments. Answers arrive one per call in call order;
 * list answers come back as JSON text, and status answers come back as numbers.
 */
package com.sdk.googlebilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.c_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.AbroadSDK.AbroadNative;
import org.cocos2dx.javascript.AppActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GoogleBillingTest {
    @Before
    public void freshProcess() {
        // Statics outlive a test here: each test starts like a new process with a store that sold nothing.
        c_2.testReset();
        // Clearing the static instance keeps the SDK object of the previous test out of this one.
        GoogleBillingSdk.instance = null;
    }

    private static void idle() {
        // Answers posted to the main looper arrive only when it runs, so each step that waits for
        // the store idles first.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void start() {
        Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        // Clearing the log drops scripts sent during startup, so calls() sees only answers to the
        // test's own requests.
        ShadowLog.clear();
    }

    // The argument of each window.<fn>(...) script the game got, in order, read as a JSON value.
    private static List<Object> calls(String fn) throws JSONException {
        List<Object> args = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            if (item.msg.startsWith("window." + fn + "(")) {
                // "window." is 7 characters and "(" one more, so the argument starts at
                // fn.length() + 8; for ItemListCallback, 16 characters, that is index 24, and it
                // ends just before the last ")".
                String arg = item.msg.substring(fn.length() + 8, item.msg.lastIndexOf(')'));
                // nextValue turns a quoted argument into a String and a bare number into an
                // Integer.
                args.add(new JSONTokener(arg).nextValue());
            }
        }
        return args;
    }

    private static void assertProducts(Object arg, String type, String... ids) throws JSONException {
        // The argument is itself JSON text, so it is parsed a second time here.
        JSONObject json = new JSONObject((String) arg);
        assertEquals(type, json.getString("itemType"));
        JSONArray list = json.getJSONArray("list");
        assertEquals(ids.length, list.length());
        // Products must come in the listed order, each carrying the same type as the list.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], list.getJSONObject(i).getString("productId"));
            assertEquals(type, list.getJSONObject(i).getString("type"));
        }
    }

    @Test
    public void checkItemListGivesTheListedProducts() throws JSONException {
        start();
        GoogleBillingSdk.getInstance().checkItemList("inapp", false);
        GoogleBillingSdk.getInstance().checkItemList("subs", true);
        idle();
        List<Object> lists = calls("ItemListCallback");
        // Two requests give two answers, in request order.
        assertEquals(2, lists.size());
        assertProducts(lists.get(0), "inapp", "coins_small", "coins_large");
        assertProducts(lists.get(1), "subs", "vip_weekly", "vip_monthly");
    }

    @Test
    public void purchaseItemIsFalseUnpaidAndTrueOncePaid() throws JSONException {
        start();
        GoogleBillingSdk.getInstance().purchaseItem("coins_small", "inapp", false);
        idle();
        // The payment outcome changes between the three purchases, so they expect false, true and
        // false in turn.
        c_2.testPays(true);
        GoogleBillingSdk.getInstance().purchaseItem("coins_small", "inapp", false);
        idle();
        c_2.testPays(false);
        GoogleBillingSdk.getInstance().purchaseItem("coins_large", "inapp", false);
        idle();
        // Each purchase is answered once: the cancel answers only the purchase still waiting.
        assertEquals(Arrays.asList("false", "true", "false"), calls("PurchaseItemCallback"));
    }

    @Test
    public void queryPurchasesGivesWhatIsOwned() throws JSONException {
        start();
        c_2.testPays(true);
        GoogleBillingSdk sdk = GoogleBillingSdk.getInstance();
        // Both purchases are made before one idle, so their answers arrive together.
        sdk.purchaseItem("vip_monthly", "subs", false);
        sdk.purchaseItem("coins_large", "inapp", false);
        idle();
        sdk.queryPurchases("subs", true);
        idle();
        sdk.queryPurchases("inapp", false);
        idle();
        List<Object> answers = calls("QueryPurchasesCallback");
        JSONArray subs = new JSONArray((String) answers.get(0));
        assertEquals(1, subs.length());
        assertEquals("vip_monthly", subs.getJSONObject(0).getString("productId"));
        // The owned subscription must report purchaseState 1 and a non-empty token.
        assertEquals(1, subs.getJSONObject(0).getInt("purchaseState"));
        assertTrue(subs.getJSONObject(0).getString("purchaseToken").length() > 0);
        // The coins were consumed on purchase (auto-consume), so no in-app item is owned.
        assertEquals(Arrays.asList(answers.get(0), "[]"), answers);
    }

    @Test
    public void getSubsRemainTimeGivesSecondsLeftOrMinusOne() throws JSONException {
        start();
        c_2.testPays(true);
        GoogleBillingSdk sdk = GoogleBillingSdk.getInstance();
        sdk.purchaseItem("vip_weekly", "subs", false);
        idle();
        // An empty id and a subscription that is not owned must both give -1.
        sdk.getSubsRemainTime("", true);
        sdk.getSubsRemainTime("vip_monthly", true);
        sdk.getSubsRemainTime("vip_weekly", true);
        idle();
        Map<String, Long> remain = new HashMap<>();
        for (Object arg : calls("SubsRemainTimeCallback")) {
            JSONObject json = new JSONObject((String) arg);
            remain.put(json.getString("id"), json.getLong("remainTime"));
        }
        assertEquals(-1L, (long) remain.get(""));
        assertEquals(-1L, (long) remain.get("vip_monthly"));
        long left = remain.get("vip_weekly");
        // The seconds left must lie between 28 × 86400 = 2,419,200 and 31 × 86400 = 2,678,400.
        assertTrue("seconds left: " + left, left >= 28 * 86400L && left <= 31 * 86400L);
    }

    @Test
    public void goBuyReportsUnpaidThenPaidAndConsumed() throws JSONException {
        start();
        AbroadNative.goBuy("Google", "coins_small");
        idle();
        c_2.testPays(true);
        AbroadNative.goBuy("Google", "coins_small");
        idle();
        // goBuy reports 2 while unpaid and 1 once paid; these compare as Integers because calls()
        // parses bare numbers that way.
        assertEquals(Arrays.asList(2, 1), calls("paymentCallback"));
    }

    @Test
    public void getStatusReportsAnOwnedSku() throws JSONException {
        start();
        c_2.testPays(true);
        AbroadNative.goBuy("Google", "coins_large");
        c_2.testReachable(false); // the connection drops before the app consumes what it bought
        idle();
        // The purchase made while the store dropped gives exactly one answer, 0.
        assertEquals(Arrays.asList(0), calls("paymentCallback"));
        c_2.testReachable(true);
        start(); // the next start finds the purchase still owned
        AbroadNative.getStatus("Google", "coins_large");
        idle();
        // 1 is the same status goBuy gives a paid purchase.
        assertEquals(Arrays.asList(1), calls("paymentCallback"));
    }

    @Test
    public void withoutConnectionEachCallbackFiresAtOnceWithItsInitialValue() throws JSONException {
        // Set before start, so the store is unreachable from the first connection attempt.
        c_2.testReachable(false);
        start();
        GoogleBillingSdk sdk = GoogleBillingSdk.getInstance();
        sdk.checkItemList("inapp", false);
        sdk.purchaseItem("coins_small", "inapp", false);
        sdk.queryPurchases("inapp", false);
        sdk.getSubsRemainTime("vip_weekly", true);
        // No idle: nothing waits for the store.
        assertEquals(0, new JSONObject((String) calls("ItemListCallback").get(0)).getJSONArray("list").length());
        assertEquals(Arrays.asList("false"), calls("PurchaseItemCallback"));
        assertEquals(Arrays.asList("[]"), calls("QueryPurchasesCallback"));
        assertEquals(-1, new JSONObject((String) calls("SubsRemainTimeCallback").get(0)).getLong("remainTime"));
    }
}
