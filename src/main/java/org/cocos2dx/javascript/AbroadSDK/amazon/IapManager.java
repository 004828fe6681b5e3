package org.cocos2dx.javascript.AbroadSDK.amazon;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;

import java.util.Map;
import java.util.Set;

import org.cocos2dx.javascript.AbroadSDK.AmazonBillingManager;
import org.cocos2dx.javascript.AppActivity;

public class IapManager {


    private static final String TAG = "AmazonIAPManager";

    /**
     * Local storage for purchase records.
     */
    private final PurchaseDataSource dataSource;

    /**
     * The SharedPreference key for recording oranges - which is a consumable SKU.
     */
    private static final String REMAINING = "REMAINING";

    /**
     * The SharedPreference key for recording consumed oranges.
     */
    private static final String CONSUMED = "CONSUMED";

    /**
     * Save the context for recalling SharedPreferences later.
     */
    private final Context context;


    /**
     * 包含玩家供货数据的数据结构
     */
    private UserIapData userIapData;

    /**
     * The IAPManager constructor. 实例化 datasource
     *
     * @param appContext
     */
    public IapManager(AppActivity appContext) {
        context = appContext;
        // 创建数据源
        dataSource = new PurchaseDataSource(appContext);

    }

    /**
     * 开启数据库
     */
    public void activate() {
        dataSource.open();
    }

    /**
     * 关闭数据库
     */
    public void deactivate() {
        dataSource.close();
    }

    /**
     * 检查启用的 SKU 中是否包含本应用的 SKU
     *
     * @param items 启用的 SKU
     */
    public void enablePurchaseForSkus(final Map<String, Product> items) {
        if (items.containsKey(MySku.fromSku(""))) {

        }
    }

    public void disableAllPurchases() {
    }

    /**
     * 检查禁用的 SKU 中是否包含本应用的 SKU
     *
     * @param items 禁用的 SKU
     */
    public void disablePurchaseForSkus(final Set<String> items) {

        if (items.contains(MySku.fromSku(""))) {

        }
    }

    /**
     * 获取当前用户的数据。 请在使用前调用 {@link #setAmazonUserId(String, String)} 以更新数据。
     *
     * @return 当前用户数据
     */
    public UserIapData getUserIapData() {
        return userIapData;
    }

    public void setAmazonUserId(String amazonUserId, String marketplace) {
        if (amazonUserId == null) {
            if (userIapData != null) {
                userIapData = null;
            }
        } else if (null == userIapData || !amazonUserId.equals(userIapData.getAmazonUserId())) {

            // Create a new object to hold file data.  Load any persisted data it has for amazonUserId.
            userIapData = reloadUserData(amazonUserId, marketplace);
        }
    }


    /**
     * 加载玩家供货数据
     *
     * @return
     */
    private UserIapData reloadUserData(final String amazonUserId, final String marketplace) {
        // 创建一个新的对象来保存文件数据。加载它持久化的任何数据。
        final UserIapData recycleData = new UserIapData(amazonUserId, marketplace);
        final SharedPreferences prefs =
                context.getSharedPreferences("ORANGES_" + amazonUserId, Context.MODE_PRIVATE);
        recycleData.setRemainingOranges(prefs.getInt(REMAINING, 0));
        recycleData.setConsumedOranges(prefs.getInt(CONSUMED, 0));
        return recycleData;
    }

    /**
     * Save persisted data for the current user.
     */
    private void saveUserIapData() {
        if (userIapData != null && userIapData.getAmazonUserId() != null) {
            try {
                final SharedPreferences prefs = context.getSharedPreferences("ORANGES_" + userIapData.getAmazonUserId(), Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(REMAINING, userIapData.getRemainingOranges());
                editor.putInt(CONSUMED, userIapData.getConsumedOranges());
                editor.apply();
            } catch (Throwable e) {
                Log.e(TAG, "failed to save user iap data:");
            }
        }
    }

    /**
     * 处理购买资料
     *
     * @param receipt   当前订单的收据
     * @param userData  当前使用者的使用者资料
     */
    public void handleReceipt(final Receipt receipt, final UserData userData) {
        switch (receipt.getProductType()) {
            case CONSUMABLE:
            case ENTITLED:
                handleConsumablePurchase(receipt, userData);
                break;
        }
    }

    /**
     * 处理玩家消耗品购买
     *
     * @param receipt  PurchaseResponse 返回的收据
     * @param userData 从amazon获取的使用者资料
     */
    public void handleConsumablePurchase(Receipt receipt, UserData userData) {
        Log.d(TAG, "handleConsumablePurchase: " + receipt.toJSON() + "=-=" + userData.toJSON());
        try {
            if (receipt.isCanceled()) {
                revokeConsumablePurchase(receipt, userData);
            } else if (receiptAlreadyFulfilled(receipt.getReceiptId(), userData)) {
                Log.d(TAG, "handleConsumablePurchase: 上报收据");
                // 本地已有该收据的记录，不再发放，只确认发货。
                AmazonBillingManager.paymentCallback(1);
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
            } else {
                // 完成了购买并且没有服务，让我们服务它
                grantConsumablePurchase(receipt, userData);
            }
        } catch (Throwable e) {
            // 发货不成功。
            Log.d(TAG, "handleConsumablePurchase: 无法完成购买，请稍后重试 [" + e.getMessage() + "]");

            AmazonBillingManager.paymentCallback(0);
        }
    }

    /**
     * @param receipt  PurchaseUpdatesResponse 返回的收据
     * @param userData 从amazon获取的使用者资料
     *                 交付一个消耗
     */
    private void grantConsumablePurchase(Receipt receipt, UserData userData) {

        try {
            createPurchase(receipt.getReceiptId(), userData.getUserId());
            final MySku mySku = MySku.fromSku(receipt.getSku());
            if (mySku == null) {
                // 收据中的 SKU 已不在当前库存中，不发放任何奖励。
                Log.w(TAG,"The SKU [" + receipt.getSku() + "] in the receipt is not valid anymore ");
                // 更新购买表以反映项目超出库存。
                updatePurchaseStatus(receipt.getReceiptId(),
                        null,
                        PurchaseDataSource.PurchaseStatus.UNAVAILABLE);
                AmazonBillingManager.paymentCallback(1);
                // Notify the Amazon IAP service that the item is unavailable.
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.UNAVAILABLE);
                return;
            } else if (updatePurchaseStatus(receipt.getReceiptId(), PurchaseDataSource.PurchaseStatus.PAID,
                    PurchaseDataSource.PurchaseStatus.FULFILLED)) {
                userIapData.setRemainingOranges(userIapData.getRemainingOranges() + 1);

                saveUserIapData();
                Log.i(TAG, "Successfuly update purchase from PAID->FULFILLED for receipt id " + receipt.getReceiptId());
                AmazonBillingManager.paymentCallback(1);
                // Notify the Amazon IAP service that the purchase has been completed.
                // 通知亚马逊IAP服务，购买已经完成。
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
            } else {
                Log.w(TAG, "Failed to update purchase from PAID->FULFILLED for receipt id " + receipt.getReceiptId() + ", Status already changed.");
            }
        } catch (Throwable t) {
            AmazonBillingManager.paymentCallback(2);
            Log.e(TAG, "Failed to grant consumable purchase, with error " + t.getMessage());
        }
    }

    /**
     * 取消消耗品购买
     *
     * @param receipt  PurchaseUpdatesResponse 返回的收据
     * @param userData 从amazon获取的使用者资料
     */
    private void revokeConsumablePurchase(Receipt receipt, UserData userData) {
        Log.d(TAG, "revokeConsumablePurchase: 撤销购买");
    }


    /**
     * Records a new purchase with status PAID.
     *
     * @param receiptId    the receipt for the purchase item.
     * @param amazonUserId the Amazon user id.
     */
    private void createPurchase(String receiptId, String amazonUserId) {
        dataSource.createPurchase(receiptId, amazonUserId, PurchaseDataSource.PurchaseStatus.PAID);
    }

    /**
     * Updates the status of the purchase record for the receipt.
     *
     * @param receiptId the receipt for the purchase item.
     * @param oldStatus The expected current status of the purchase.
     * @param status    The new status of the purchase.
     */
    private boolean updatePurchaseStatus(String receiptId, PurchaseDataSource.PurchaseStatus oldStatus, PurchaseDataSource.PurchaseStatus status) {
        return dataSource.updatePurchaseStatus(receiptId, oldStatus, status);
    }

    /**
     * 请收货状态，看看是否收货过
     *
     * @param receiptId receiptId associated with the purchase transaction.
     * @param userData
     * @return
     */
    private boolean receiptAlreadyFulfilled(String receiptId, UserData userData) {
        PurchaseRecord record = dataSource.getPurchaseRecord(receiptId, userData.getUserId());

        if (record == null) {
            // No local record for this receipt.
            return false;
        }

        return (PurchaseDataSource.PurchaseStatus.FULFILLED != record.getStatus()
                && PurchaseDataSource.PurchaseStatus.UNAVAILABLE != record.getStatus());
    }


    public void purchaseFailed(String productDefinitionId) {
    }


    public static class PurchaseRecord {
        /**
         * The payment record receipt id.
         */
        private String receiptId;

        /**
         * The payment record associated user id.
         */
        private String userId;

        /**
         * The payment record status.
         */
        private PurchaseDataSource.PurchaseStatus status;

        /**
         * Returns the receipt id.
         *
         * @return the receipt id
         */
        public String getReceiptId() {
            return receiptId;
        }

        /**
         * Sets the payment record receipt id.
         *
         * @param receiptId to set
         */
        public void setReceiptId(String receiptId) {
            this.receiptId = receiptId;
        }

        /**
         * Returns the payment record associated user id.
         *
         * @return the user id
         */
        public String getUserId() {
            return userId;
        }

        /**
         * Sets the payment record associated user id.
         *
         * @param userId to set
         */
        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Returns the payment record status.
         *
         * @return the record status
         */
        public PurchaseDataSource.PurchaseStatus getStatus() {
            return status;
        }

        /**
         * Sets the payment record status.
         *
         * @param status to set
         */
        public void setStatus(PurchaseDataSource.PurchaseStatus status) {
            this.status = status;
        }
    }

}
