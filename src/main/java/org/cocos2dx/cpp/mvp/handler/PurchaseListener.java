/*
 * Billing outcomes: a product found, bought, already owned or failed, a consumable consumed or
 * not, and restore results; AppActivity logs each one.
 */
package org.cocos2dx.cpp.mvp.handler;

public interface PurchaseListener {
    void onQuery(String productId);

    void onPurchaseSucceed(String orderId, String originalJson, String purchaseToken, String productId);

    void onPurchaseOwned();

    void onPurchaseFailed();

    void onConsumeSucceed(String productId);

    void onConsumeFailed(String productId);

    void onRestorePurchaseSucceed(String productId);

    void onRestorePurchaseFailed();
}
