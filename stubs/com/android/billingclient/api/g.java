// Stand-in for Play Billing's result: 0 OK, 1 user cancelled, 7 item already owned, 8 item not owned.
package com.android.billingclient.api;

public class g {
    private final int responseCode;

    g(int responseCode) {
        this.responseCode = responseCode;
    }

    public int a() {
        return responseCode;
    }
}
