// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (the store can't be had here).
package com.android.billingclient.api;

public interface b_2 {
    void a(g result);
}
