// Stand-in for the Amazon Appstore's answer to a purchase (the store can't be had here).
package com.amazon.device.iap.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseResponse {
    /**
     * Lacks the INVALID_SKU and ALREADY_PURCHASED statuses of the Amazon Appstore SDK's
     * PurchaseResponse.
     */
    public enum RequestStatus { SUCCESSFUL, FAILED, NOT_SUPPORTED }

    private final RequestStatus status;
    private final Receipt receipt;
    private final UserData userData;

    public PurchaseResponse(RequestStatus status, Receipt receipt, UserData userData) {
        this.status = status;
        this.receipt = receipt;
        this.userData = userData;
    }

    public RequestStatus getRequestStatus() {
        return status;
    }

    public Receipt getReceipt() {
        return receipt;
    }

    public UserData getUserData() {
        return userData;
    }

    public JSONObject toJSON() throws JSONException {
        return new JSONObject().put("requestStatus", status.name()).put("userData", userData.toJSON())
                .putOpt("receipt", receipt == null ? null : receipt.toJSON());
    }
}
