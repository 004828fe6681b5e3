package com.sdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hub the app reports through: analytics go to every SDK in reportList, ad revenue to the
 * interface set by setReportInterface.
 */
public class MySdk {
    public static List<ReportInterface> reportList = new ArrayList<>();

    private static AdRevenueInterface adRevenueInterface;

    public interface AdRevenueInterface {
        void reportAdRevenue(double revenue, String network, String network_placement, String placement);
    }

    public static void setReportInterface(AdRevenueInterface reportInterface) {
        adRevenueInterface = reportInterface;
    }

    /**
     * Called by the game's ad module for each paid impression. Dropped while no interface is set.
     */
    public static void reportAdRevenue(double revenue, String network, String network_placement, String placement) {
        if (adRevenueInterface != null) {
            adRevenueInterface.reportAdRevenue(revenue, network, network_placement, placement);
        }
    }

    public static void reportAnalytics(String eventName, String value) {
        JSONObject params = new JSONObject();
        try {
            params.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (ReportInterface report : reportList) {
            report.reportAnalytics(eventName, params);
        }
    }

    public static void setUserProperty(String key, Object val) {
        for (ReportInterface report : reportList) {
            report.setUserProperty(key, val);
        }
    }
}
