// Stand-in for Play Billing's PurchaseHistoryResponseListener (the store can't be had here).
package com.android.billingclient.api;

import java.util.List;

public interface m {
    void a(g result, List<l> records);
}
