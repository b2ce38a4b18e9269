// Stand-in for Play Billing's purchases-updated listener.
package com.android.billingclient.api;

import java.util.List;

public interface m {
    void onPurchasesUpdated(g billingResult, List<Purchase> purchases);
}
