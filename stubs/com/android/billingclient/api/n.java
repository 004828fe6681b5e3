// Stand-in for Play Billing's PurchasesResponseListener (the store can't be had here).
package com.android.billingclient.api;

import java.util.List;

public interface n {
    void a(g result, List<k> purchases);
}
