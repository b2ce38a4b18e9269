/*
 * Runs Google Play Billing for two groups of products. Non-consumable in-app products have their
 * ownership cached in the Activity's preferences, and consumables are consumed after purchase.
 * Construction builds the billing client with this object as the purchases listener and registers
 * a BillingStateListener. On a response code of 0 it queries prices and reports owned in-app
 * products. Ids must be registered through the add methods before that callback, since only
 * registered ids are queried and results for other ids are ignored.
 */
package org.cocos2dx.cpp.mvp.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e;
import com.android.billingclient.api.f;
import com.android.billingclient.api.g;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j;
import com.android.billingclient.api.m;
import com.android.billingclient.api.n;
import com.android.billingclient.api.o;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.cpp.mvp.handler.PurchaseListener;

public class PurchaseModel implements m, i {

    private final Context context;

    /**
     * Registered non-consumable ids; membership in this list or consumeList decides how each query
     * and purchase result is routed.
     */
    private final ArrayList<String> inAppList = new ArrayList<>();

    /**
     * Price strings and product details keyed by id, filled by queryIAPPrice and empty until it
     * returns.
     */
    private final HashMap<String, String> inapp_price = new HashMap<>();
    private final HashMap<String, j> inapp_sku = new HashMap<>();
    private final ArrayList<String> consumeList = new ArrayList<>();

    private final HashMap<String, String> consume_price = new HashMap<>();
    private final HashMap<String, j> consume_sku = new HashMap<>();

    /**
     * Maps purchase token to product id, because onConsumeResponse receives only the token;
     * entries are never removed.
     */
    private final HashMap<String, String> consumedProduct = new HashMap<>();

    private c_2 mBillingClient;

    private PurchaseListener listener = null;

    /**
     * The Activity's private preferences; the key "DonePurchase_" plus an id set to "true" marks
     * that product as owned.
     */
    private SharedPreferences sPref;

    public PurchaseModel(Context ctx) {
        context = ctx;

        init();
    }

    private void init() {
        mBillingClient = c_2.d(context)
                .c(this)
                .b()
                .a();
        mBillingClient.g(new BillingStateListener());
        sPref = ((Activity)context).getPreferences(Context.MODE_PRIVATE);
    }

    public void addConsumeProduct(String productId) {
        consumeList.add(productId);
    }

    public void addConsumeProduct(ArrayList<String> productList) {
        consumeList.addAll(productList);
    }

    public void addInAppProduct(String productId) {
        inAppList.add(productId);
    }

    public void addInAppProduct(ArrayList<String> productList) {
        inAppList.addAll(productList);
    }

    class BillingStateListener implements e {
        @Override
        public void a(g billingResult) {
            // Response code 0 is success; other codes do nothing here.
            if (billingResult.a() == 0) {
                // The BillingClient is ready. You can query purchases here.
                queryIAPPrice();
                queryPurchasedIAP();
            }
        }

        @Override
        public void b() {
            // On this callback it calls g again with a fresh listener, repeating the step that
            // init performs.
            mBillingClient.g(new BillingStateListener());
        }
    }

    /**
     * Both groups go into one request as type "inapp", and the reply is split by list membership
     * with the in-app list checked first, so an id in both lists lands only in the in-app maps.
     */
    private void queryIAPPrice() {
        n.a_2 builderIAP = n.a();

        ArrayList<n.b_2> productList = new ArrayList<>();

        for (int i = 0; i < inAppList.size(); i++) {
            productList.add(n.b_2.a()
                    .b(inAppList.get(i))
                    .c("inapp")
                    .a());
        }

        for (int i = 0; i < consumeList.size(); i++) {
            productList.add(n.b_2.a()
                    .b(consumeList.get(i))
                    .c("inapp")
                    .a());
        }

        builderIAP.b(productList);

        mBillingClient.e(builderIAP.a(), (billingResult, skuDetailsList) -> {
            int responseCode = billingResult.a();

            if (responseCode == 0) {
                for (j myDetails : skuDetailsList) {
                    String productId = myDetails.b();
                    if (myDetails.a() == null) {
                        // This return leaves the whole callback, so once one product has no price
                        // info, the products after it in the reply are not stored either.
                        return;
                    }
                    String productPrice = myDetails.a().a();

                    if (inAppList.contains(productId)) {
                        inapp_price.put(productId, productPrice);
                        inapp_sku.put(productId, myDetails);
                    } else if (consumeList.contains(productId)) {
                        consume_price.put(productId, productPrice);
                        consume_sku.put(productId, myDetails);
                    }
                }
            }
        });
    }

    private void queryPurchasedIAP() {
        mBillingClient.f(o.a()
                .b("inapp")
                .a(), (billingResult, skuList) -> {
            // Only the first product id of each purchase is checked; the callback reports owned
            // registered ids but writes no preferences and does not check the result code.
            for (Purchase skuDetails : skuList) {
                Log.d("cocos", "skus: " + skuDetails.d());
                if (inAppList.contains(skuDetails.d().get(0))) {
                    if (listener != null) {
                        listener.onQuery(skuDetails.d().get(0));
                    }
                }
            }
        });
    }

    /**
     * Restores purchases: the first owned registered product is cached in preferences and
     * reported, then the loop stops, so at most one product is restored per call; when none is
     * found, a failure is reported.
     */
    public void getPurchasedHistory() {
        mBillingClient.f(o.a()
                .b("inapp")
                .a(), (billingResult, skuList) -> {
            boolean found = false;

            for (Purchase skuDetails : skuList) {
                if (inAppList.contains(skuDetails.d().get(0))) {
                    SharedPreferences.Editor editor = sPref.edit();
                    editor.putString("DonePurchase_" +
                            skuDetails.d().get(0), "true");
                    editor.apply();
                    if (listener != null) {
                        listener.onRestorePurchaseSucceed(skuDetails.d().get(0));
                    }
                    found = true;
                    break;
                }
            }

            if (!found && listener != null) {
                listener.onRestorePurchaseFailed();
            }
        });
    }

    /**
     * Reads only the preference cache, so it stays false until an acknowledged purchase or a
     * restore has written "true".
     */
    public boolean isPurchased(String productId) {
        String isDone = sPref.getString("DonePurchase_" +
                productId, "false");
        return isDone.equals("true");
    }

    /**
     * Falls back to "Rp 0,-" when the id is not registered or its price has not arrived yet;
     * in-app prices are checked before consumable ones.
     */
    public String getPrice(String productName) {
        String price = "Rp 0,-";

        if (inapp_price.containsKey(productName)) {
            price = inapp_price.get(productName);
        } else if (consume_price.containsKey(productName)) {
            price = consume_price.get(productName);
        }

        return price;
    }

    /**
     * Needs product details from queryIAPPrice; for an unknown id it calls onPurchaseFailed at
     * once, so setListener must have been called first.
     */
    public void purchase(String productName) {
        j skuDetails;
        if (inapp_sku.get(productName) != null) {
            skuDetails = inapp_sku.get(productName);
        } else if (consume_sku.get(productName) != null) {
            skuDetails = consume_sku.get(productName);
        } else {
            listener.onPurchaseFailed();
            return;
        }

        if (skuDetails != null) {
            List<f.b_2> productList = new ArrayList<>();

            productList.add(f.b_2.a()
                    .b(skuDetails)
                    .a());

            f flow = f.a()
                    .b(productList)
                    .a();

            // The purchase result arrives later in onPurchasesUpdated.
            mBillingClient.c((Activity) context, flow);
        }
    }

    @Override
    public void onPurchasesUpdated(g billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.a();

        // On success each purchase is routed by its first product id; code 7 reports an owned
        // item; any other code reports a failure for each returned purchase.
        if (responseCode == 0
                && purchases != null) {
            for (Purchase purchase : purchases) {
                if (inAppList.contains(purchase.d().get(0))) {
                    Log.d("cocos", "sukses purchase");
                    successPurchase(purchase);
                } else if (consumeList.contains(purchase.d().get(0))) {
                    Log.d("cocos", "sukses consume");
                    consumePurchase(purchase);
                }
            }
        } else if (responseCode == 7) {
            // Item already owned.
            listener.onPurchaseOwned();
        } else {
            // Handle any other error codes.
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (inAppList.contains(purchase.d().get(0))) {
                        listener.onPurchaseFailed();
                    } else if (consumeList.contains(purchase.d().get(0))) {
                        listener.onConsumeFailed(purchase.d().get(0));
                    }
                }
            }
        }
    }

    /**
     * Acts only when e() is 1 and h() is false; the preference flag and onPurchaseSucceed follow
     * only a response code of 0 from that call, so a purchase for which h() is true writes nothing
     * here.
     */
    private void successPurchase(Purchase purchase) {
        if (purchase.e() == 1) {
            if (!purchase.h()) {
                com.android.billingclient.api.a_2 acknowledgePurchaseParams = com.android.billingclient.api.a_2.b()
                        .b(purchase.f())
                        .a();

                mBillingClient.a(acknowledgePurchaseParams,
                        billingResult -> {
                            int responseCode = billingResult.a();
                            if (responseCode == 0) {
                                SharedPreferences.Editor editor = sPref.edit();
                                editor.putString("DonePurchase_" +
                                        purchase.d().get(0), "true");
                                editor.apply();

                                if (listener != null) {
                                    listener.onPurchaseSucceed(purchase.c(),
                                            purchase.a(), purchase.f(), purchase.d().get(0));
                                }
                            }
                        });
            }
        }
    }

    public void setListener(PurchaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConsumeResponse(g billingResult, String purchaseToken) {
        // Tokens not recorded by consumePurchase are ignored in both the success and failure
        // branches.
        if (billingResult.a() == 0) {
            if (consumedProduct.containsKey(purchaseToken)) {
                if (listener != null) {
                    listener.onConsumeSucceed(consumedProduct.get(purchaseToken));
                }
            }
        } else {
            if (consumedProduct.containsKey(purchaseToken)) {
                if (listener != null) {
                    listener.onConsumeFailed(consumedProduct.get(purchaseToken));
                }
            }
        }
    }

    private void consumePurchase(Purchase purchase) {
        h consumeParams =
                h.b()
                        .b(purchase.f())
                        .a();

        // This object receives the consume response, and the token is mapped to the product id so
        // that response can name the product.
        mBillingClient.b(consumeParams, this);
        consumedProduct.put(purchase.f(), purchase.d().get(0));
    }

}
