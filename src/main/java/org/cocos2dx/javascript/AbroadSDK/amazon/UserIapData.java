/*
 * Holds one Amazon user's id and marketplace, both fixed at construction, with two goods counters,
 * remaining and consumed, that start at zero and change only through their setters.
 */
package org.cocos2dx.javascript.AbroadSDK.amazon;

/**
 * An Amazon user's goods: how many remain and how many were consumed.
 */
public class UserIapData {
    private final String amazonUserId;
    private final String marketplace;
    private int remainingOranges;
    private int consumedOranges;

    public UserIapData(String amazonUserId, String marketplace) {
        this.amazonUserId = amazonUserId;
        this.marketplace = marketplace;
    }

    public String getAmazonUserId() {
        return amazonUserId;
    }

    public int getRemainingOranges() {
        return remainingOranges;
    }

    /**
     * The value is stored as given, with no check on its range, negatives included.
     */
    public void setRemainingOranges(int remainingOranges) {
        this.remainingOranges = remainingOranges;
    }

    public int getConsumedOranges() {
        return consumedOranges;
    }

    public void setConsumedOranges(int consumedOranges) {
        this.consumedOranges = consumedOranges;
    }
}
