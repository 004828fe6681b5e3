/*
 * Static wrapper over Amazon's PurchasingService. init stores the activity, loads SKUs from a
 * string-array resource into MySku and registers AmazonListener. buy starts a purchase, and
 * onResume refreshes user data, purchase updates and product data. Results go to script through
 * window.paymentCallback on the GL thread, and both paymentCallback and onResume need init to have
 * set content.
 */
package org.cocos2dx.javascript.AbroadSDK;

import android.util.Log;

import com.amazon.device.iap.PurchasingService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.cocos2dx.javascript.AbroadSDK.amazon.AmazonListener;
import org.cocos2dx.javascript.AbroadSDK.amazon.MySku;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AmazonBillingManager {
    private static final String TAG = "AmazonBillingManager";
    private static AppActivity content;

    public static void init(AppActivity act){
        Log.d(TAG, "init");
        content = act;
        // string-array resource with the product SKUs
        MySku.init(act.getResources().getStringArray(2130837504));
        PurchasingService.registerListener(act, new AmazonListener(act));
        Log.d(TAG, "IS_SANDBOX_MODE:" + PurchasingService.IS_SANDBOX_MODE);
    }

    public static void paymentCallback(Number res){
        content.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("window.paymentCallback("+res+")"));
    }

    public static void buy(String sku){
        // Only the returned request id is logged; the purchase result arrives later through the
        // registered listener.
        String requestId = PurchasingService.purchase(sku);
        Log.d(TAG, "onBuyOrangeClick: SKU: (" + sku + ") requestId (" + requestId + ")");
    }

    public static void onResume(){
        Log.d(TAG, "onResume");
        PurchasingService.getUserData();
        PurchasingService.getPurchaseUpdates(true);
        String[] res = content.getResources().getStringArray(2130837504);

        // The set drops duplicate SKUs from the resource array before product data is requested.
        Set<String> skus = new HashSet<>(Arrays.asList(res));
        PurchasingService.getProductData(skus);
    }
}
