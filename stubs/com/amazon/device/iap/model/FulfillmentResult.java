// Stand-in for the Amazon Appstore's fulfilment results (the store can't be had here).
package com.amazon.device.iap.model;

public enum FulfillmentResult {
    FULFILLED, UNAVAILABLE
}
