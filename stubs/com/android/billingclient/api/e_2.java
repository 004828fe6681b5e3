// Stand-in for Play Billing's BillingClientStateListener (the store can't be had here).
package com.android.billingclient.api;

public interface e_2 {
    void a(g result);

    void onBillingServiceDisconnected();
}
