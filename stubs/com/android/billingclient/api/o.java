// Stand-in for Play Billing's purchases query; this store sells only "inapp" products.
package com.android.billingclient.api;

public class o {
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        public Builder b(String productType) {
            return this;
        }

        public o a() {
            return new o();
        }
    }
}
