// Stand-in for Play Billing's consume parameters: the purchase token; they are their own builder.
package com.android.billingclient.api;

public class h {
    String purchaseToken;

    public static h b() {
        return new h();
    }

    public h b(String token) {
        purchaseToken = token;
        return this;
    }

    public h a() {
        return this;
    }
}
