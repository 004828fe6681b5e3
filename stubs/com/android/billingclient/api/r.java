// Stand-in for Play Billing's SkuDetailsResponseListener (the store can't be had here).
package com.android.billingclient.api;

import java.util.List;

public interface r {
    void a(g result, List<p> details);
}
