// Stand-in for Play Billing's ConsumeResponseListener (the store can't be had here).
package com.android.billingclient.api;

public interface i {
    void a(g result, String token);
}
