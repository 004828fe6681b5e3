// Stand-in for the yifants billing helper's SubsValidResult (not served): a subscription's expiry.
package com.yifants.sdk.purchase;

public class SubsValidResult {
    private final long expiryTime;
    private final long currentTime;

    SubsValidResult(long expiryTime, long currentTime) {
        this.expiryTime = expiryTime;
        this.currentTime = currentTime;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    @Override
    public String toString() {
        return "SubsValidResult{expiryTime=" + expiryTime + ", currentTime=" + currentTime + "}";
    }
}
