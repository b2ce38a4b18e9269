// Stand-in for Play Billing's acknowledge parameters: the purchase token; they are their own builder.
package com.android.billingclient.api;

public class a_2 {
    String purchaseToken;

    public static a_2 b() {
        return new a_2();
    }

    public a_2 b(String token) {
        purchaseToken = token;
        return this;
    }

    public a_2 a() {
        return this;
    }
}
