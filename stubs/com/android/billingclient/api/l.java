// Stand-in for Play Billing's PurchaseHistoryRecord (the store can't be had here).
package com.android.billingclient.api;

public class l {
    private final String json;

    l(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return "PurchaseHistoryRecord: " + json;
    }
}
