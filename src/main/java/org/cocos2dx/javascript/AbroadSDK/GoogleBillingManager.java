/*
 * Runs in-app purchases through the billingClient field. init builds it with
 * purchasesUpdatedListener and calls connectGoogle, whose connection callback loads product
 * details into skuDetails, logs purchase history and stores owned purchases in purchases. goBuy
 * and getStatus read those two lists, so they need the callbacks to have filled them. Outcomes
 * reach script through AbroadNative.paymentCallback: 1 after a consume whose result code is 0, 2
 * when the update result code is 1, and 0 for other failures.
 */
package org.cocos2dx.javascript.AbroadSDK;

import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i;
import com.android.billingclient.api.k;
import com.android.billingclient.api.l;
import com.android.billingclient.api.m;
import com.android.billingclient.api.n;
import com.android.billingclient.api.o;
import com.android.billingclient.api.p;
import com.android.billingclient.api.q;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;

public class GoogleBillingManager {
    private static String TAG = "GoogleBillingManager";
    /**
     * Built once in init and shared by every call; any method that runs before init finds it null.
     */
    private static c_2 billingClient;
    private static AppActivity content;

    //监听购买后的回调
    private static o purchasesUpdatedListener = new o(){
        @Override
        public void a(g billingResult, List<k> purchases) {
            // purchases here is the listener parameter and hides the static field of the same
            // name, so the field is not updated; each purchase goes to usePurchase, which reports
            // its own result.
            if (billingResult.b() == 0 && purchases != null) {
                for (k purchase : purchases) {
                    usePurchase(purchase);
                }
            } else if (billingResult.b() == 1) {
                AbroadNative.paymentCallback(2);
            } else {
                AbroadNative.paymentCallback(0);
            }
        }
    };

    private static b_2 acknowledgePurchaseResponseListener = new b_2() {
        @Override
        public void a(@NonNull g billingResult) {
            if (billingResult.b() != 0) {
                billingResult.b();
            }
        }
    };

    //购买项列表
    private static List<p> skuDetails = null;

    //已拥有的项目
    private static List<k> purchases = null;

    private static void connectGoogle() {
        Log.d(TAG, "connectGoogle");
        billingClient.a(new e_2() {
            @Override
            public void a(g billingResult) {
                // Every follow-up request waits for a connection result code of 0; other codes are
                // not retried here.
                if(billingResult.b() == 0) {
                    Log.d(TAG, "BillingClient connected.");

                    //获取产品列表
                    getSkuDetails();

                    //获取购买历史
                    billingClient.a("inapp", (m) (historyResult, list) -> {
                        if(historyResult.b() == 0) {
                            Log.d(TAG, "onPurchaseHistoryResponse: " + list.size());
                            for (l data : list) {
                                Log.d(TAG, "record: " + data.toString());
                            }
                        }
                    });

                    //查询已拥有的产品
                    billingClient.a("inapp", new n() {
                        @Override
                        public void a(@NonNull g queryResult, @NonNull List<k> list) {
                            if (queryResult.b() == 0) {
                                Log.d(TAG, "onQueryPurchasesResponse: " + list.size());
                                // Replaces the whole list on each successful query; it stays null
                                // until the first one.
                                purchases = list;
                            }
                        }
                    });

                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG,"BillingClient reconnect.");
                // Each disconnect starts a new connection through this same method.
                connectGoogle();
            }
        });
    }

    public static void init(AppActivity act){
        Log.d(TAG, "init");
        content = act;

        c_2.a_2 builder = c_2.a(act);
        builder.a(purchasesUpdatedListener);
        builder.b();
        billingClient = builder.a();

        // The connection starts only after billingClient is assigned, since connectGoogle calls
        // methods on it.
        connectGoogle();
    }

    public static void getSkuDetails() {
        Log.d(TAG, "getSkuDetails");
        //商品信息配置 (string-array resource with the product SKUs)
        String[] res = content.getResources().getStringArray(2130837506);
        // Product ids come from a string-array resource, and all of them are queried as type
        // inapp.
        List<String> skuList = new ArrayList<> (Arrays.asList(res));
        q.a_2 builder = q.c();
        builder.a(skuList);

        //商品类型
        builder.a("inapp");
        billingClient.a(builder.a(), (detailsResult, details) -> {
            Log.d(TAG, detailsResult.b()+":" + detailsResult.a());
            // The list is replaced whatever the result code is; the code is only logged.
            skuDetails = details;
            for(p data : skuDetails){
                Log.d(TAG, "skuDetails: "+data.toString());
            }
        });
    }


    //获取所有限制的购买状态
    public static void getStatus(String sku){
        Log.d(TAG, "getStatus: "+sku);
        // Every owned purchase whose g() list holds sku is checked, so several matches give
        // several callbacks.
        for(k purchase : purchases){
            for (String idSku: purchase.g()) {
                if (idSku.equals(sku)) {
                    Log.d(TAG, "getStatus: " + idSku + " -- " + purchase.c());
                    if (purchase.c() == 1) {
                        AbroadNative.paymentCallback(1);
                    } else if (purchase.c() == 0) {
                        Log.d(TAG, "getStatus: "+ sku+" is already owned");
                        usePurchase(purchase);
                    } else {
                        AbroadNative.paymentCallback(2);
                    }
                }
            }
        }
    }

    public static void goBuy(String sku) {
        // Matching compares e() with sku; no match does nothing, and each match starts its own
        // flow.
        for (int i = 0; i < skuDetails.size(); ++i) {
            if (skuDetails.get(i).e().equals(sku)) {
                buy(skuDetails.get(i));
            }
        }
    }

    public static void buy(p skuDetails){
        f_2.a_2 builder = f_2.h();
        builder.a(skuDetails);
        f_2 billingFlowParams = builder.a();
        // Only the immediate response code is logged; the purchase outcome arrives later through
        // purchasesUpdatedListener.
        int responseCode = billingClient.a(content, billingFlowParams).b();
        Log.d(TAG, "buy: "+responseCode);
    }

    //消耗商品
    private static void usePurchase(k purchase){
        // Only purchases whose c() is 1 are consumed; any other purchase returns with no callback.
        if (purchase.c() == 1) {
            h.a_2 consumeParams = h.b();
            consumeParams.a(purchase.e());
            h consumeParams2 = consumeParams.a();
            i listener = new i() {
                @Override
                public void a(@NonNull g billingResult, @NonNull String purchaseToken) {
                    int response = billingResult.b();
                    // Result code 0 reports 1 to script, and any other code reports 0.
                    if(response == 0) {
                        Log.d(TAG, "成功消耗商品");
                        AbroadNative.paymentCallback(1);
                    } else {
                        AbroadNative.paymentCallback(0);
                    }
                }
            };
            billingClient.a(consumeParams2, listener);
        }
    }

    //使用订阅
    private static void useSubscription(k purchase){
        if (purchase.c() == 1) {
            // Acknowledged only when c() is 1 and h() is false, so a purchase with h() true is
            // skipped; the result goes to acknowledgePurchaseResponseListener.
            if (!purchase.h()) {
                a_2.a_3 acknowledgePurchaseParams =
                        a_2.b();
                acknowledgePurchaseParams.a(purchase.e());
                a_2 acknowledgePurchaseParams2 = acknowledgePurchaseParams.a();
                billingClient.a(acknowledgePurchaseParams2, acknowledgePurchaseResponseListener);
            }
        }
    }
}
