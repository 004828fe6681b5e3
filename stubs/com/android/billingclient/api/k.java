// Stand-in for Play Billing's Purchase (the store can't be had here).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

public class k {
    final String type;
    private final String sku;
    /**
     * The token is a random UUID made here, while real purchase tokens are issued by Google Play.
     */
    private final String token = UUID.randomUUID().toString();
    private final long time = System.currentTimeMillis();
    boolean acknowledged;

    k(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public ArrayList<String> g() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(sku);
        return skus;
    }

    public String e() {
        return token;
    }

    // 1 purchased (this store leaves nothing pending).
    public int c() {
        return 1;
    }

    public boolean h() {
        return acknowledged;
    }

    public String b() {
        return "{\"productId\":" + JSONObject.quote(sku) + ",\"purchaseToken\":" + JSONObject.quote(token)
                + ",\"purchaseTime\":" + time + ",\"purchaseState\":1,\"acknowledged\":" + acknowledged + "}";
    }

    @Override
    public String toString() {
        return "Purchase: " + b();
    }
}
