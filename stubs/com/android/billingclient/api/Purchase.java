// Stand-in for Play Billing's purchase: one product, bought in this store.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class Purchase {
    private final String productId;
    private final String orderId = "GPA." + UUID.randomUUID();
    private final String purchaseToken = UUID.randomUUID().toString();
    boolean acknowledged = false;

    Purchase(String productId) {
        this.productId = productId;
    }

    /** The purchase as JSON. */
    public String a() {
        return "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + productId
                + "\",\"purchaseToken\":\"" + purchaseToken + "\",\"acknowledged\":" + acknowledged + "}";
    }

    public String c() {
        return orderId;
    }

    public List<String> d() {
        return Collections.singletonList(productId);
    }

    /** The purchase state: 1, purchased. */
    public int e() {
        // Fixed at 1 in this stub, unlike Play Billing, whose purchase state can also be pending.
        return 1;
    }

    public String f() {
        return purchaseToken;
    }

    public boolean h() {
        return acknowledged;
    }
}
