// Stand-in for the Play Billing client: a store that answers unpaid, on the main looper. It sells
// what a test puts in PRODUCTS; a billing flow buys nothing unless a test set nextFlowPaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c_2 {
    /** The store's products and their formatted prices: only what a test adds. */
    public static final Map<String, String> PRODUCTS = new HashMap<>();

    /** The purchases owned and not consumed, by product id. */
    public static final Map<String, Purchase> OWNED = new HashMap<>();

    /** Set by a test: the next billing flow is paid. */
    public static boolean nextFlowPaid = false;

    private m purchasesListener;

    public interface ProductDetailsListener {
        void a(g billingResult, List<j> productDetails);
    }

    public interface PurchasesListener {
        void a(g billingResult, List<Purchase> purchases);
    }

    public interface AcknowledgeListener {
        void a(g billingResult);
    }

    public static class Builder {
        private final c_2 client = new c_2();

        public Builder c(m listener) {
            client.purchasesListener = listener;
            return this;
        }

        /** Enables pending purchases. */
        public Builder b() {
            return this;
        }

        /**
         * Builds even without a purchases listener, which the Play Billing builder refuses.
         */
        public c_2 a() {
            return client;
        }
    }

    public static Builder d(Context context) {
        return new Builder();
    }

    private static void answer(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** Starts the connection. */
    public void g(e listener) {
        // Always connects with code 0 and never calls b(); a real connection can drop.
        answer(() -> {
            Log.d("BillingClient", "connected");
            listener.a(new g(0));
        });
    }

    /** Queries product details: those the store knows. */
    public void e(n params, ProductDetailsListener listener) {
        answer(() -> {
            List<j> found = new ArrayList<>();
            for (n.b_2 product : params.products) {
                if (PRODUCTS.containsKey(product.productId)) {
                    found.add(new j(product.productId, PRODUCTS.get(product.productId)));
                }
            }
            listener.a(new g(0), found);
        });
    }

    /** Queries the purchases owned. */
    public void f(o params, PurchasesListener listener) {
        answer(() -> {
            Log.d("BillingClient", "owned: " + OWNED.keySet());
            listener.a(new g(0), new ArrayList<>(OWNED.values()));
        });
    }

    /** Launches the billing flow for the first product. */
    public void c(Activity activity, f params) {
        // Returns nothing here, while Play Billing's launch call returns a result.
        String productId = params.products.get(0).details.b();
        answer(() -> {
            if (OWNED.containsKey(productId)) {
                purchasesListener.onPurchasesUpdated(new g(7), null);
            } else if (!nextFlowPaid) {
                purchasesListener.onPurchasesUpdated(new g(1), null);
            } else {
                nextFlowPaid = false;
                Purchase purchase = new Purchase(productId);
                OWNED.put(productId, purchase);
                purchasesListener.onPurchasesUpdated(new g(0), List.of(purchase));
            }
        });
    }

    private static Purchase owned(String purchaseToken) {
        for (Purchase purchase : OWNED.values()) {
            if (purchase.f().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    /** Acknowledges a purchase. */
    public void a(a_2 params, AcknowledgeListener listener) {
        answer(() -> {
            Purchase purchase = owned(params.purchaseToken);
            if (purchase != null) {
                purchase.acknowledged = true;
            }
            listener.a(new g(purchase == null ? 8 : 0));
        });
    }

    /** Consumes a purchase: it is owned no more. */
    public void b(h params, i listener) {
        answer(() -> {
            Purchase purchase = owned(params.purchaseToken);
            if (purchase != null) {
                OWNED.values().remove(purchase);
            }
            listener.onConsumeResponse(new g(purchase == null ? 8 : 0), params.purchaseToken);
        });
    }
}
