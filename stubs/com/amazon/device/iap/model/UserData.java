// Stand-in for the Amazon Appstore's user data (the store can't be had here).
package com.amazon.device.iap.model;

import org.json.JSONObject;

import java.util.Map;

public final class UserData {
    private final String userId;
    private final String marketplace;

    public UserData(String userId, String marketplace) {
        this.userId = userId;
        this.marketplace = marketplace;
    }

    public String getUserId() {
        return userId;
    }

    public String getMarketplace() {
        return marketplace;
    }

    public JSONObject toJSON() {
        return new JSONObject(Map.of("userId", userId, "marketplace", marketplace));
    }
}
