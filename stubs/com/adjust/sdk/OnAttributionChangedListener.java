// Stand-in for Adjust's attribution listener (Adjust, an ad-attribution service, can't be reached here).
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
