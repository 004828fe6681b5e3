// Stand-in for Play Billing's PurchasesUpdatedListener (the store can't be had here).
package com.android.billingclient.api;

import java.util.List;

public interface o {
    void a(g result, List<k> purchases);
}
