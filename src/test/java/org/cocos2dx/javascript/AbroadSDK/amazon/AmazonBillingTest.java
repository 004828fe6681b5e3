/*
 * Drives Amazon purchases end to end against the in-process PurchasingService, whose static store
 * is reset before each test so no receipt or paying flag carries over. Each test builds an
 * AppActivity and idles the main looper so posted store answers are delivered. It then checks what
 * came out: the paymentCallback(1) line sent to the JavaScript bridge, the status stored for the
 * receipt in PurchaseDataSource, the REMAINING count in the user's ORANGES_ preferences, and the
 * fulfilment reported back to the store. Cases cover paid, unpaid, unlisted SKU, a receipt
 * delivered twice and one bought before launch.
 */
package org.cocos2dx.javascript.AbroadSDK.amazon;

import static org.cocos2dx.javascript.AbroadSDK.amazon.PurchaseDataSource.PurchaseStatus.FULFILLED;
import static org.cocos2dx.javascript.AbroadSDK.amazon.PurchaseDataSource.PurchaseStatus.PAID;
import static org.cocos2dx.javascript.AbroadSDK.amazon.PurchaseDataSource.PurchaseStatus.UNAVAILABLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Receipt;

import org.cocos2dx.javascript.AbroadSDK.AbroadNative;
import org.cocos2dx.javascript.AbroadSDK.AmazonBillingManager;
import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AmazonBillingTest {
    private static final String SKU = "com.example.game.coins_small";
    /**
     * The store's single user, whose id keys both the purchase records and the preferences file
     * that remaining() reads.
     */
    private static final String USER = PurchasingService.USER.getUserId();
    private AppActivity activity;

    @Before
    public void setUp() {
        // PurchasingService keeps its store in static fields, so without this a receipt from one
        // test would be answered to the next.
        PurchasingService.reset();
    }

    /**
     * Idling after setup delivers the answers to the requests the activity sent while starting,
     * which startGrantsReceiptBoughtWhileAway relies on.
     */
    private void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts exact matches instead of testing for presence, so a grant logged twice gives 2 and
     * fails the checks for 1.
     */
    private static long logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(message)).count();
    }

    private static long paid() {
        return logged("Cocos2dxJavascriptJavaBridge", "window.paymentCallback(1)");
    }

    /**
     * Opens its own PurchaseDataSource over the activity's database; null means the receipt was
     * never recorded.
     */
    private PurchaseDataSource.PurchaseStatus recorded(Receipt receipt) {
        PurchaseDataSource data = new PurchaseDataSource(activity);
        data.open();
        IapManager.PurchaseRecord record = data.getPurchaseRecord(receipt.getReceiptId(), USER);
        data.close();
        return record == null ? null : record.getStatus();
    }

    private int remaining() {
        // A missing key reads as 0, so a test that granted nothing sees 0.
        return activity.getSharedPreferences("ORANGES_" + USER, Context.MODE_PRIVATE).getInt("REMAINING", 0);
    }

    /**
     * Setting paying before goBuy makes the store issue a receipt, which is returned so tests can
     * look up its record and fulfilment.
     */
    private Receipt buy(String sku) {
        PurchasingService.setPaying(true);
        AbroadNative.goBuy("Amazon", sku);
        return PurchasingService.lastReceipt();
    }

    @Test
    public void paidPurchaseIsGrantedAndFulfilled() {
        start();
        Receipt receipt = buy(SKU);
        idle();
        assertEquals(1, paid());
        assertEquals(FULFILLED, recorded(receipt));
        assertEquals(1, remaining());
        assertEquals(FulfillmentResult.FULFILLED, PurchasingService.fulfilment(receipt.getReceiptId()));
    }

    @Test
    public void unpaidPurchaseGrantsNothing() {
        start();
        // Without setPaying the store answers FAILED with a null receipt.
        AbroadNative.goBuy("Amazon", SKU);
        idle();
        assertEquals(1, logged("AmazonListener", "onPurchaseResponse"));
        assertEquals(0, paid());
        assertNull(PurchasingService.lastReceipt());
        assertEquals(0, remaining());
    }

    @Test
    public void unlistedSkuIsRecordedUnavailable() {
        start();
        Receipt receipt = buy("com.example.game.retired");
        idle();
        assertEquals(UNAVAILABLE, recorded(receipt));
        assertEquals(FulfillmentResult.UNAVAILABLE, PurchasingService.fulfilment(receipt.getReceiptId()));
        assertEquals(0, remaining());
    }

    @Test
    public void receiptDeliveredTwiceIsGrantedOnce() {
        start();
        buy(SKU);
        // The store's purchase screen resumes the game before the purchase is answered.
        AmazonBillingManager.onResume();
        // Idling now delivers both the purchase answer and the updates answer listing the same
        // receipt; each count of 1 shows it was granted only once.
        idle();
        assertEquals(1, logged("AmazonListener", "onPurchaseUpdatesResponse: receipts:1"));
        assertEquals(1, paid());
        assertEquals(1, remaining());
    }

    @Test
    public void startGrantsReceiptBoughtWhileAway() {
        // Paid while the app was gone: the purchase's answer never reached it.
        Receipt receipt = PurchasingService.buy(SKU);
        // start() idles, so the purchase updates answered at launch carry the receipt still
        // pending in the store.
        start();
        assertEquals(1, paid());
        assertEquals(FULFILLED, recorded(receipt));
        assertEquals(1, remaining());
        assertEquals(FulfillmentResult.FULFILLED, PurchasingService.fulfilment(receipt.getReceiptId()));
    }

    @Test
    public void statusUpdateFromWrongStatusChangesNothing() {
        PurchaseDataSource data = new PurchaseDataSource(RuntimeEnvironment.getApplication());
        data.open();
        data.createPurchase("receipt", "user", PAID);
        // The stored status is PAID, not the status this update starts from, so it returns false
        // and PAID stays.
        assertFalse(data.updatePurchaseStatus("receipt", FULFILLED, UNAVAILABLE));
        assertEquals(PAID, data.getPurchaseRecord("receipt", "user").getStatus());
        data.close();
    }
}
