// Stand-in for Play Billing's BillingClient (the store can't be had here): an in-process store, answers on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    private static final String TAG = "BillingStore";
    // The store lives outside the app: what was bought outlives any client.
    private static final List<k> owned = new ArrayList<>();
    private static final List<k> history = new ArrayList<>();
    private static boolean pays;
    private static boolean reachable = true;

    private final o listener;
    private boolean ready;

    private c_2(o listener) {
        this.listener = listener;
    }

    public static a_2 a(Context context) {
        return new a_2();
    }

    public static class a_2 {
        private o listener;

        public a_2 a(o listener) {
            this.listener = listener;
            return this;
        }

        // Pending purchases are accepted; this store never leaves a payment pending.
        public a_2 b() {
            return this;
        }

        /**
         * Builds with a null listener or without b() called, whereas Play Billing's build throws
         * in both cases.
         */
        public c_2 a() {
            return new c_2(listener);
        }
    }

    // Test-only: launched purchases get paid (true) or are left unpaid (false).
    public static void testPays(boolean pay) {
        pays = pay;
    }

    // Test-only: whether the store's service can be reached.
    public static void testReachable(boolean up) {
        reachable = up;
    }

    // Test-only: a store that sold nothing yet.
    public static void testReset() {
        owned.clear();
        history.clear();
        pays = false;
        reachable = true;
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private g status() {
        if (!reachable) {
            return new g(3, "Billing service unavailable");
        }
        return ready ? new g(0, "") : new g(-1, "Not connected");
    }

    public void a(e_2 listener) {
        Log.d(TAG, "startConnection, reachable: " + reachable);
        ready = reachable;
        g result = status();
        post(() -> listener.a(result));
    }

    public void a(String type, m listener) {
        Log.d(TAG, "queryPurchaseHistory " + type);
        g result = status();
        List<l> list = new ArrayList<>();
        for (k purchase : history) {
            if (result.b() == 0 && purchase.type.equals(type)) {
                list.add(new l(purchase.b()));
            }
        }
        post(() -> listener.a(result, list));
    }

    public void a(String type, n listener) {
        Log.d(TAG, "queryPurchases " + type);
        g result = status();
        List<k> list = new ArrayList<>();
        for (k purchase : owned) {
            if (result.b() == 0 && purchase.type.equals(type)) {
                list.add(purchase);
            }
        }
        post(() -> listener.a(result, list));
    }

    public void a(q params, r listener) {
        Log.d(TAG, "querySkuDetails " + params.type + " " + params.skus);
        g result = status();
        List<p> list = new ArrayList<>();
        if (result.b() == 0) {
            // Gives details for every SKU asked, even ones never listed, whereas Play Billing
            // leaves unknown SKUs out.
            for (String sku : params.skus) {
                list.add(new p(sku, params.type));
            }
        }
        post(() -> listener.a(result, list));
    }

    public g a(Activity activity, f_2 params) {
        Log.d(TAG, "launchBillingFlow " + params.details.e() + ", pays: " + pays);
        g result = status();
        if (result.b() != 0) {
            return result;
        }
        if (!pays) {
            post(() -> listener.a(new g(1, "User canceled"), null));
            return result;
        }
        // Sells again while an unconsumed purchase of the SKU is owned, where Play Billing answers
        // ITEM_ALREADY_OWNED.
        k purchase = new k(params.details.e(), params.details.type);
        owned.add(purchase);
        history.add(purchase);
        List<k> list = new ArrayList<>();
        list.add(purchase);
        post(() -> listener.a(result, list));
        return result;
    }

    private g find(String token, String what) {
        Log.d(TAG, what + " " + token);
        g result = status();
        if (result.b() == 0 && ownedBy(token) == null) {
            result = new g(8, "Item not owned");
        }
        return result;
    }

    private static k ownedBy(String token) {
        for (k purchase : owned) {
            if (purchase.e().equals(token)) {
                return purchase;
            }
        }
        return null;
    }

    public void a(h params, i listener) {
        g result = find(params.token, "consume");
        if (result.b() == 0) {
            owned.remove(ownedBy(params.token));
        }
        post(() -> listener.a(result, params.token));
    }

    public void a(com.android.billingclient.api.a_2 params, b_2 listener) {
        g result = find(params.token, "acknowledge");
        if (result.b() == 0) {
            ownedBy(params.token).acknowledged = true;
        }
        post(() -> listener.a(result));
    }
}
