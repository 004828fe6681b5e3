/*
 * Handles the asynchronous responses of the Amazon in-app purchasing service and passes completed
 * purchases on for fulfillment. The constructor stores the activity, builds an IapManager and
 * opens its purchase data source. Purchase and purchase-update responses first make the manager
 * load the responding user's data, then hand each receipt to it. Product and user data responses
 * are only logged or read. Both fields are static, so building a second listener replaces the
 * manager that every instance's callbacks use.
 */
package org.cocos2dx.javascript.AbroadSDK.amazon;

import android.util.Log;

import com.amazon.device.iap.ResponseListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;

/**
 * Purchasing Service 通信后响应消息的 observer
 */

public class AmazonListener implements ResponseListener {

    private static String TAG = "AmazonListener";

    /**
     * Set only by the constructor. Both purchase callbacks call it without a null check, so a
     * listener must be built before any purchase response arrives.
     */
    private static IapManager iapManager;

    private static AppActivity content;

    /**
     * AmazonListener 构造函数
     *
     * @param activity 主 activity
     */
    public AmazonListener(AppActivity activity) {
        content = activity;
        iapManager = new IapManager(content);
        // Opens the database that handleReceipt later reads and writes. It has to run before the
        // first purchase callback reaches the manager.
        iapManager.activate();
    }

    @Override
    public void onProductDataResponse(ProductDataResponse productDataResponse) {
        Log.d(TAG, "onProductDataResponse");
        // Logging the JSON form is best-effort: a JSONException is printed, and the status
        // handling below still runs.
        try {
            Log.d(TAG, "onProductDataResponse: " + productDataResponse.toJSON().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (productDataResponse.getRequestStatus()) {
            case SUCCESSFUL:
                // 如果调用任何不存在或格式错误的 SKU，则返回不可用 SKU
                for (final String s : productDataResponse.getUnavailableSkus()) {
                    Log.v(TAG, "不可用SKU：" + s);
                }
                // 返回每个定义的 SKU 的产品数据
                final Map<String, Product> products = productDataResponse.getProductData();
                // Each entry maps a SKU string to its Product. The entries are only logged here;
                // nothing in this method enables or disables purchases.
                for (final String key : products.keySet()) {
                    Product product = products.get(key);
                    Log.v(TAG, String.format(
                            "产品：%s\n 类型：%s\n SKU：%s\n 价格：%s\n 描述：%s\n",
                            product.getTitle(), product.getProductType(), product.getSku(), product.getPrice(), product.getDescription()));

                }
                break;

            case FAILED:
                Log.v(TAG, "ProductDataRequestStatus: FAILED");
                break;

            case NOT_SUPPORTED:
                break;
        }
    }

    @Override
    public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
        Log.d(TAG, "onPurchaseResponse");
        try {
            Log.d(TAG, "onPurchaseResponse: response json:" + purchaseResponse.toJSON().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (purchaseResponse.getRequestStatus()) {
            case SUCCESSFUL:
                //得到购买凭证
                Receipt receipt = purchaseResponse.getReceipt();
                // This must come before handleReceipt. It reloads the stored per-user counters
                // only when the user id differs from the cached one, and granting a purchase
                // updates that cached data.
                iapManager.setAmazonUserId(purchaseResponse.getUserData().getUserId(), purchaseResponse.getUserData().getMarketplace());
                Log.d(TAG, "onPurchaseResponse: receipt json:" + receipt.toJSON());
                iapManager.handleReceipt(receipt, purchaseResponse.getUserData());
                break;
            case FAILED:
                break;
            case NOT_SUPPORTED:
            default:
        }
    }

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse purchaseUpdatesResponse) {
        Log.d(TAG, "onPurchaseUpdatesResponse");
        try {
            Log.d(TAG, "onPurchaseUpdatesResponse: " + purchaseUpdatesResponse.toJSON().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This first switch only logs the receipts. The second switch below does the real
        // processing, so each receipt is read twice.
        switch (purchaseUpdatesResponse.getRequestStatus()) {
            case SUCCESSFUL:
                Log.d(TAG, "onPurchaseUpdatesResponse: receipts:" + purchaseUpdatesResponse.getReceipts().size());
                for (Receipt receipt : purchaseUpdatesResponse.getReceipts()) {
                    Log.d(TAG, "onPurchaseUpdatesResponse: receipt:" + receipt.toJSON());
                    Log.d(TAG, "onPurchaseUpdatesResponse: " + receipt.toJSON().toString());
                }
                break;
            case FAILED:
                break;
            case NOT_SUPPORTED:
            default:
        }

        switch (purchaseUpdatesResponse.getRequestStatus()) {
            case SUCCESSFUL:
                iapManager.setAmazonUserId(
                        purchaseUpdatesResponse.getUserData().getUserId(),
                        purchaseUpdatesResponse.getUserData().getMarketplace());

                // Each receipt goes through the same handleReceipt path as a direct purchase. The
                // local purchase records then decide whether a receipt is granted or only
                // confirmed.
                for (Receipt receipt : purchaseUpdatesResponse.getReceipts()) {
                    iapManager.handleReceipt(receipt, purchaseUpdatesResponse.getUserData());
                }

                // The receipts are paged out; request the next page if there is more.
                if (purchaseUpdatesResponse.hasMore()) {
                    // Passing false continues from the last sync instead of starting over. The
                    // next page comes back through this same method, which repeats until hasMore
                    // returns false.
                    PurchasingService.getPurchaseUpdates(false);
                }
                break;
            case FAILED:
                break;
        }
    }

    @Override
    public void onUserDataResponse(UserDataResponse userDataResponse) {
        Log.d(TAG, "onUserDataResponse");
        try {
            Log.d(TAG, "onUserDataResponse: " + userDataResponse.toJSON().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final UserDataResponse.RequestStatus status = userDataResponse.getRequestStatus();

        // On SUCCESSFUL the user id and marketplace are read and then control falls through to
        // default. FAILED and every other status do nothing.
        switch (status) {
            case FAILED:
                break;
            case SUCCESSFUL:
                userDataResponse.getUserData().getUserId();
                userDataResponse.getUserData().getMarketplace();
            default:
                break;
        }

    }
}
