// Stand-in for the Amazon Appstore's purchasing service (the store can't be had here): a store kept in static fields.
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * Answers every request on the main thread. A purchase is unpaid (FAILED) unless a test has called
 * setPaying(true); a paid one stays pending until notifyFulfillment settles it.
 */
public final class PurchasingService {
    private static final String TAG = "PurchasingService";
    public static final boolean IS_SANDBOX_MODE = true;
    /** The Amazon user of this device. */
    public static final UserData USER = new UserData("local-user", "US");

    private static final Map<String, Receipt> pending = new LinkedHashMap<>();
    private static final Map<String, FulfillmentResult> fulfilments = new HashMap<>();
    private static ResponseListener listener;
    private static boolean paying;
    private static Receipt lastReceipt;

    private PurchasingService() {
    }

    public static void registerListener(Context context, ResponseListener responseListener) {
        Log.d(TAG, "registerListener " + responseListener);
        listener = responseListener;
    }

    public static String getUserData() {
        return answer("getUserData", l -> l.onUserDataResponse(
                new UserDataResponse(UserDataResponse.RequestStatus.SUCCESSFUL, USER)));
    }

    /** Answers the receipts bought and not yet fulfilled, as they are now. */
    public static String getPurchaseUpdates(boolean reset) {
        List<Receipt> receipts = new ArrayList<>(pending.values());
        return answer("getPurchaseUpdates " + reset, l -> l.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(
                PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, USER, receipts, false)));
    }

    public static String getProductData(Set<String> skus) {
        Map<String, Product> products = new HashMap<>();
        for (String sku : skus) {
            products.put(sku, new Product(sku, ProductType.CONSUMABLE, "0.99", sku, "Sample product " + sku));
        }
        return answer("getProductData " + skus, l -> l.onProductDataResponse(new ProductDataResponse(
                ProductDataResponse.RequestStatus.SUCCESSFUL, products, Collections.emptySet())));
    }

    public static String purchase(String sku) {
        Receipt receipt = paying ? buy(sku) : null;
        PurchaseResponse.RequestStatus status = receipt == null
                ? PurchaseResponse.RequestStatus.FAILED : PurchaseResponse.RequestStatus.SUCCESSFUL;
        return answer("purchase " + sku, l -> l.onPurchaseResponse(new PurchaseResponse(status, receipt, USER)));
    }

    public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
        Log.d(TAG, "notifyFulfillment " + receiptId + " " + result);
        pending.remove(receiptId);
        fulfilments.put(receiptId, result);
    }

    private static String answer(String request, Consumer<ResponseListener> response) {
        String requestId = UUID.randomUUID().toString();
        Log.d(TAG, request + " (request " + requestId + ")");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                response.accept(listener);
            }
        });
        return requestId;
    }

    /** Test-only: forgets every receipt, and purchases go unpaid again. */
    public static void reset() {
        pending.clear();
        fulfilments.clear();
        paying = false;
        lastReceipt = null;
    }

    /** Test-only: whether purchases get paid. */
    public static void setPaying(boolean pays) {
        paying = pays;
    }

    /** A paid purchase; called alone (test-only), its answer never reaches the app. */
    public static Receipt buy(String sku) {
        lastReceipt = new Receipt(UUID.randomUUID().toString(), sku, ProductType.CONSUMABLE);
        pending.put(lastReceipt.getReceiptId(), lastReceipt);
        return lastReceipt;
    }

    /** Test-only. */
    public static Receipt lastReceipt() {
        return lastReceipt;
    }

    /** Test-only: the fulfilment sent for the receipt, or null. */
    public static FulfillmentResult fulfilment(String receiptId) {
        return fulfilments.get(receiptId);
    }
}
