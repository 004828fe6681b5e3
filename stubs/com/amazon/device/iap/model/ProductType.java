// Stand-in for the Amazon Appstore's product types (the store can't be had here).
package com.amazon.device.iap.model;

public enum ProductType {
    CONSUMABLE, ENTITLED
}
