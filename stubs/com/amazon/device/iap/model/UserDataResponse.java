// Stand-in for the Amazon Appstore's answer to a user data request (the store can't be had here).
package com.amazon.device.iap.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserDataResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED }

    private final RequestStatus status;
    private final UserData userData;

    public UserDataResponse(RequestStatus status, UserData userData) {
        this.status = status;
        this.userData = userData;
    }

    public RequestStatus getRequestStatus() {
        return status;
    }

    public UserData getUserData() {
        return userData;
    }

    public JSONObject toJSON() throws JSONException {
        return new JSONObject().put("requestStatus", status.name()).put("userData", userData.toJSON());
    }
}
