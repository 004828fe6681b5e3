// Stand-in for Play Billing's BillingResult (the store can't be had here).
package com.android.billingclient.api;

public class g {
    private final int code;
    private final String message;

    g(int code, String message) {
        this.code = code;
        this.message = message;
    }

    // 0 OK, 1 user canceled, 3 billing unavailable, 8 item not owned, -1 not connected.
    public int b() {
        return code;
    }

    public String a() {
        return message;
    }
}
