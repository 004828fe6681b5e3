// Stand-in for the Amazon Appstore's purchase receipt (the store can't be had here).
package com.amazon.device.iap.model;

import org.json.JSONObject;

import java.util.Map;

public final class Receipt {
    private final String receiptId;
    private final String sku;
    private final ProductType productType;

    public Receipt(String receiptId, String sku, ProductType productType) {
        this.receiptId = receiptId;
        this.sku = sku;
        this.productType = productType;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public String getSku() {
        return sku;
    }

    public ProductType getProductType() {
        return productType;
    }

    /** This store cancels no purchase. */
    public boolean isCanceled() {
        return false;
    }

    public JSONObject toJSON() {
        return new JSONObject(Map.of("receiptId", receiptId, "sku", sku, "productType", productType.name()));
    }
}
