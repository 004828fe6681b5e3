// Stand-in for Adjust's attribution (Adjust, an ad-attribution service, can't be reached here).
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
}
