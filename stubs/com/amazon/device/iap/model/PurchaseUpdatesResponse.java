// Stand-in for the Amazon Appstore's answer to a purchase updates request (the store can't be had here).
package com.amazon.device.iap.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class PurchaseUpdatesResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED, NOT_SUPPORTED }

    private final RequestStatus status;
    private final UserData userData;
    private final List<Receipt> receipts;
    private final boolean hasMore;

    public PurchaseUpdatesResponse(RequestStatus status, UserData userData, List<Receipt> receipts, boolean hasMore) {
        this.status = status;
        this.userData = userData;
        this.receipts = receipts;
        this.hasMore = hasMore;
    }

    public RequestStatus getRequestStatus() {
        return status;
    }

    public UserData getUserData() {
        return userData;
    }

    public List<Receipt> getReceipts() {
        return receipts;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * Amazon's response also records its request id; this stub keeps none, so the JSON leaves it
     * out.
     */
    public JSONObject toJSON() throws JSONException {
        JSONArray array = new JSONArray();
        for (Receipt receipt : receipts) {
            array.put(receipt.toJSON());
        }
        return new JSONObject().put("requestStatus", status.name()).put("userData", userData.toJSON())
                .put("receipts", array).put("hasMore", hasMore);
    }
}
