// Stand-in for Play Billing's SkuDetailsParams (the store can't be had here).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class q {
    final List<String> skus;
    final String type;

    private q(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    public static a_2 c() {
        return new a_2();
    }

    public static class a_2 {
        private List<String> skus = new ArrayList<>();
        private String type;

        public a_2 a(List<String> skus) {
            this.skus = new ArrayList<>(skus);
            return this;
        }

        public a_2 a(String type) {
            this.type = type;
            return this;
        }

        /**
         * A null type passes here; Play's builder throws when none is set.
         */
        public q a() {
            return new q(skus, type);
        }
    }
}
