// Stand-in for Play Billing's BillingFlowParams (the store can't be had here).
package com.android.billingclient.api;

public class f_2 {
    final p details;

    private f_2(p details) {
        this.details = details;
    }

    public static a_2 h() {
        return new a_2();
    }

    public static class a_2 {
        private p details;

        public a_2 a(p details) {
            this.details = details;
            return this;
        }

        public f_2 a() {
            return new f_2(details);
        }
    }
}
