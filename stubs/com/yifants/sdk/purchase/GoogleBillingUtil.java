// Stand-in for the yifants billing helper's GoogleBillingUtil (not served): works through the Play Billing client.
package com.yifants.sdk.purchase;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g;
import com.android.billingclient.api.h;
import com.android.billingclient.api.k;
import com.android.billingclient.api.n;
import com.android.billingclient.api.p;
import com.android.billingclient.api.q;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleBillingUtil {
    private static final String TAG = "GoogleBillingUtil";
    private static GoogleBillingUtil instance;

    private String[] goodsIds = {};
    private String[] subsIds = {};
    private boolean autoConsume;
    private boolean connected;
    private c_2 client;
    private PurchaseListener purchaseListener;
    private QueryListener queryListener;
    private QueryPurchasesListener queryPurchasesListener;
    private ConsumeListener consumeListener;
    private SetupListener setupListener;

    public interface PurchaseListener {
        void onPurchaseCompleted(int code, k purchase);

        void onPurchasePending(int code, k purchase);

        void onPurchaseCanceled();

        void onPurchaseError(String msg);

        void onPurchaseFailed(int code);
    }

    public interface QueryListener {
        void onQuerySuccess(String skuType, List<p> data);

        void onQueryFail(int code, String skuType, List<p> data);

        void onQueryError();
    }

    public interface QueryPurchasesListener {
        void onQueryPurchasesAsyncCallback(String skuType, List<k> purchases);
    }

    public interface RepeatConsumeListener {
        void onRepeatConsume(String purchaseToken);
    }

    public interface ConsumeListener {
        void onConsumeSuccess(String purchaseToken);

        void onConsumeFail(int code, String purchaseToken);
    }

    // Purchases are not verified with a server here.
    public interface VerifyListener {
    }

    public interface SetupListener {
        void onSetupSuccess();

        void onSetupFail(int code);

        void onSetupError();
    }

    public interface SubsValidListener {
        void onQuerySubValidFail(String sku, int responseCode, String msg);

        void onQuerySubValidFinish(SubsValidResult result);
    }

    public static GoogleBillingUtil getInstance() {
        if (instance == null) {
            instance = new GoogleBillingUtil();
        }
        return instance;
    }

    public GoogleBillingUtil setProduction(boolean production) {
        Log.d(TAG, "production: " + production);
        return this;
    }

    public GoogleBillingUtil setPurchaseVerifyUtil(PurchaseVerifyUtil verifyUtil) {
        return this;
    }

    public GoogleBillingUtil setGoodsIdList(String[] ids) {
        goodsIds = ids;
        return this;
    }

    public GoogleBillingUtil setSubsIdList(String[] ids) {
        subsIds = ids;
        return this;
    }

    public GoogleBillingUtil setAutoConsume(boolean auto) {
        autoConsume = auto;
        return this;
    }

    public GoogleBillingUtil setPurchaseListener(PurchaseListener listener) {
        purchaseListener = listener;
        return this;
    }

    public GoogleBillingUtil setQueryListener(QueryListener listener) {
        queryListener = listener;
        return this;
    }

    public GoogleBillingUtil setQueryPurchasesListener(QueryPurchasesListener listener) {
        queryPurchasesListener = listener;
        return this;
    }

    public GoogleBillingUtil setRepeatConsumeListener(RepeatConsumeListener listener) {
        return this;
    }

    public GoogleBillingUtil setConsumeListener(ConsumeListener listener) {
        consumeListener = listener;
        return this;
    }

    public GoogleBillingUtil setVerifyListener(VerifyListener listener) {
        return this;
    }

    public GoogleBillingUtil setSetupListener(SetupListener listener) {
        setupListener = listener;
        return this;
    }

    public GoogleBillingUtil build(Context context) {
        client = c_2.a(context).a(this::onPurchasesUpdated).b().a();
        connected = false;
        client.a(new e_2() {
            @Override
            public void a(g result) {
                connected = result.b() == 0;
                if (connected) {
                    setupListener.onSetupSuccess();
                } else {
                    setupListener.onSetupFail(result.b());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                connected = false;
                setupListener.onSetupError();
            }
        });
        return this;
    }

    public boolean isConnected() {
        return connected;
    }

    public void queryGoodsList() {
        queryDetails("inapp", goodsIds);
    }

    public void querySubsList() {
        queryDetails("subs", subsIds);
    }

    private void queryDetails(String type, String[] ids) {
        client.a(q.c().a(Arrays.asList(ids)).a(type).a(), (result, details) -> {
            if (result.b() == 0) {
                queryListener.onQuerySuccess(type, new ArrayList<>(details));
            } else {
                queryListener.onQueryFail(result.b(), type, new ArrayList<>(details));
            }
        });
    }

    public void purchaseGoods(Activity activity, String id) {
        purchase(activity, "inapp", id);
    }

    public void purchaseSubs(Activity activity, String id) {
        purchase(activity, "subs", id);
    }

    // The flow needs the item's details, so they are asked for first.
    private void purchase(Activity activity, String type, String id) {
        client.a(q.c().a(Arrays.asList(id)).a(type).a(), (result, details) -> {
            if (result.b() != 0) {
                purchaseListener.onPurchaseFailed(result.b());
            } else if (details.isEmpty()) {
                purchaseListener.onPurchaseError("no details for " + id);
            } else {
                int code = client.a(activity, f_2.h().a(details.get(0)).a()).b();
                if (code != 0) {
                    purchaseListener.onPurchaseFailed(code);
                }
            }
        });
    }

    private void onPurchasesUpdated(g result, List<k> purchases) {
        if (result.b() == 1) {
            purchaseListener.onPurchaseCanceled();
            return;
        }
        if (result.b() != 0 || purchases == null) {
            purchaseListener.onPurchaseFailed(result.b());
            return;
        }
        for (k purchase : purchases) {
            if (purchase.c() != 1) {
                purchaseListener.onPurchasePending(0, purchase);
                continue;
            }
            purchaseListener.onPurchaseCompleted(0, purchase);
            if (autoConsume && Arrays.asList(goodsIds).contains(purchase.g().get(0))) {
                client.a(h.b().a(purchase.e()).a(), (consumed, token) -> {
                    if (consumed.b() == 0) {
                        consumeListener.onConsumeSuccess(token);
                    } else {
                        consumeListener.onConsumeFail(consumed.b(), token);
                    }
                });
            }
        }
    }

    public void queryGoodsPurchases() {
        queryPurchases("inapp");
    }

    public void querySubsPurchases() {
        queryPurchases("subs");
    }

    private void queryPurchases(String type) {
        client.a(type, (n) (result, list) -> queryPurchasesListener.onQueryPurchasesAsyncCallback(type,
                result.b() == 0 ? new ArrayList<>(list) : null));
    }

    // The subscription runs one month from its purchase time.
    public void querySubsValid(String sku, String token, SubsValidListener listener) {
        client.a("subs", (n) (result, list) -> {
            for (k purchase : list) {
                if (purchase.e().equals(token)) {
                    try {
                        Calendar expiry = Calendar.getInstance();
                        expiry.setTimeInMillis(new JSONObject(purchase.b()).getLong("purchaseTime"));
                        expiry.add(Calendar.MONTH, 1);
                        listener.onQuerySubValidFinish(
                                new SubsValidResult(expiry.getTimeInMillis(), System.currentTimeMillis()));
                    } catch (JSONException e) {
                        listener.onQuerySubValidFail(sku, result.b(), e.getMessage());
                    }
                    return;
                }
            }
            listener.onQuerySubValidFail(sku, result.b() == 0 ? 8 : result.b(), "no owned purchase with this token");
        });
    }
}
