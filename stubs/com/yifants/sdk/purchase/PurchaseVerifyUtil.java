// Stand-in for the yifants billing helper's PurchaseVerifyUtil (not served): no server verifies purchases here.
package com.yifants.sdk.purchase;

import android.content.Context;

public class PurchaseVerifyUtil {
    private static PurchaseVerifyUtil instance;

    public interface VerifyResultListener {
        void onVerifyFinish(SubsValidResult result);

        void onVerifyError(int code, SubsValidResult result);
    }

    public static PurchaseVerifyUtil getInstance() {
        if (instance == null) {
            instance = new PurchaseVerifyUtil();
        }
        return instance;
    }

    // Retries and the result listener matter only to a server check, which this helper has not.
    public PurchaseVerifyUtil setRetryCount(int count) {
        return this;
    }

    public PurchaseVerifyUtil setVerifyResultListener(VerifyResultListener listener) {
        return this;
    }

    public PurchaseVerifyUtil build(Context context) {
        return this;
    }
}
