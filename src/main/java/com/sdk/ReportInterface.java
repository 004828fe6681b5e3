package com.sdk;

import org.json.JSONObject;

/**
 * An analytics SDK that MySdk reports to once it joins MySdk.reportList.
 */
public interface ReportInterface {
    void reportAnalytics(String eventName, JSONObject params);

    <T> void setDefaultProperty(JSONObject props);

    void setUserId(String userId);

    <T> void setUserProperty(String key, T val);
}
