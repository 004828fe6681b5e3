// Stand-in for Adjust, an ad-attribution service that can't be reached here: it logs what it is sent
// and answers an install with no ad click (organic) as its attribution.
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Adjust {
    static final String TAG = "Adjust";

    public static void onCreate(AdjustConfig config) {
        Log.i(TAG, "onCreate token=" + config.appToken + " environment=" + config.environment);
        if (config.attributionListener == null) {
            return;
        }
        AdjustAttribution organic = new AdjustAttribution();
        organic.trackerName = "Organic";
        organic.network = "Organic";
        organic.campaign = "";
        organic.adgroup = "";
        organic.creative = "";
        new Handler(Looper.getMainLooper()).post(() -> config.attributionListener.onAttributionChanged(organic));
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        Log.i(TAG, "trackAdRevenue " + adRevenue);
    }
}
