// Stand-in for Play Billing's SkuDetails (the store can't be had here).
package com.android.billingclient.api;

import org.json.JSONObject;

public class p {
    private final String sku;
    final String type;

    p(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String e() {
        return sku;
    }

    /**
     * Fixed $0.99 price and SKU as title; Play supplies both.
     */
    public String a() {
        return "{\"productId\":" + JSONObject.quote(sku) + ",\"type\":" + JSONObject.quote(type)
                + ",\"price\":\"$0.99\",\"title\":" + JSONObject.quote(sku) + "}";
    }

    @Override
    public String toString() {
        return "SkuDetails: " + a();
    }
}
