/*
 * Application start-up that installs MultiDex and then sets up Adjust between two analytics events
 * marking the start and end. Ad revenue reports from MySdk are routed to Adjust, and the Adjust
 * environment is chosen from the debug flag. Whenever attribution changes, selected attribution
 * fields are saved locally and set as user properties. Finally Adjust is started and the lifecycle
 * callbacks that forward resume and pause are registered.
 */
package com.sdk.adjust;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.sdk.MyApplication;
import com.sdk.MySdk;
import com.sdk.utils.AppUtils;
import com.sdk.utils.ParamsUtils;
import com.sdk.utils.SPUtils;

import java.lang.reflect.Field;

import org.cocos2dx.javascript.R;

public class AdjustApplication extends MyApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext so the base context exists when the secondary dex
        // files are loaded.
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/sdk/adjust/AdjustApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        MySdk.reportAnalytics("applicationEvent", "initAdjustStart");

        // Each ad revenue report becomes an AdjustAdRevenue with the source "applovin_max_sdk" and
        // revenue in USD, with the network, unit and placement passed through unchanged.
        MySdk.setReportInterface((revenue, network, network_placement, placement) -> {

            AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");
            adRevenue.setRevenue(revenue, "USD");
            adRevenue.setAdRevenueNetwork(network);
            adRevenue.setAdRevenueUnit(network_placement);
            adRevenue.setAdRevenuePlacement(placement);
            Adjust.trackAdRevenue(adRevenue);
        });
        String adjust_token = getString(R.string.adjust_token);
        // Debug APKs report to the Adjust sandbox and all others to production.
        String adjust_env = AppUtils.isApkDebug(this)?AdjustConfig.ENVIRONMENT_SANDBOX:AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(this, adjust_token,adjust_env);

        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution adjustAttribution) {
                if (adjustAttribution != null) {
                    String network = adjustAttribution.network;
                    // Attribution with an empty or null network is ignored, so nothing is stored
                    // or set.
                    if (!TextUtils.isEmpty(network)) {
                        //获取对应的所有字段
                        Field[] fieldArray = AdjustAttribution.class.getDeclaredFields();
                        // Fields are read by reflection, and only those named in ADJUST_KEY_LIST
                        // are kept; for example, a listed network field is stored under
                        // "adjust_network" in SPUtils and also set as a user property.
                        for (int s = 0; s < fieldArray.length; s++) {
                            if (ParamsUtils.ADJUST_KEY_LIST.indexOf(fieldArray[s].getName()) != -1) {
                                try {
                                    String key = "adjust_" + fieldArray[s].getName();
                                    SPUtils.put(AdjustApplication.this, key, fieldArray[s].get(adjustAttribution));
                                    MySdk.setUserProperty(key, fieldArray[s].get(adjustAttribution));
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        });
        // The attribution listener is already attached to the config when Adjust is started with
        // it.
        Adjust.onCreate(config);
        this.registerActivityLifecycleCallbacks(new AdjustActivityLifecycle());

        config.setLogLevel(LogLevel.WARN);

        MySdk.reportAnalytics("applicationEvent", "initAdjustEnd");
    }



}
