// Stand-in for the Amazon Appstore's answer to a product data request (the store can't be had here).
package com.amazon.device.iap.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.Set;

public final class ProductDataResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED, NOT_SUPPORTED }

    private final RequestStatus status;
    private final Map<String, Product> productData;
    private final Set<String> unavailableSkus;

    public ProductDataResponse(RequestStatus status, Map<String, Product> productData, Set<String> unavailableSkus) {
        this.status = status;
        this.productData = productData;
        this.unavailableSkus = unavailableSkus;
    }

    public RequestStatus getRequestStatus() {
        return status;
    }

    public Map<String, Product> getProductData() {
        return productData;
    }

    public Set<String> getUnavailableSkus() {
        return unavailableSkus;
    }

    /**
     * Amazon's own response also carries a request id; this JSON, like this class, has none.
     */
    public JSONObject toJSON() throws JSONException {
        return new JSONObject().put("requestStatus", status.name())
                .put("productData", new JSONArray(productData.keySet()))
                .put("unavailableSkus", new JSONArray(unavailableSkus));
    }
}
