/*
 * Creates the ads, analytics and purchase models in onCreate and registers itself as the listener
 * of each, so every callback from them comes back here. Lifecycle steps are passed on to the ads
 * model alone; the analytics and purchase models receive none. Ad and billing callbacks are each
 * written by tellGame as one debug line under the "cocos" tag. The banner flag from analytics is
 * the only callback that is not logged; it is handed to the ads model instead. The getters expose
 * the models to callers such as the test.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.cpp.mvp.handler.FirebaseListener;
import org.cocos2dx.cpp.mvp.handler.MyAdsListener;
import org.cocos2dx.cpp.mvp.handler.PurchaseListener;
import org.cocos2dx.cpp.mvp.model.AdsModel;
import org.cocos2dx.cpp.mvp.model.AnalyticsModel;
import org.cocos2dx.cpp.mvp.model.PurchaseModel;

/** The app's start: creates the models, listens to them and hands them on to the game. */
public class AppActivity extends Activity implements MyAdsListener, FirebaseListener, PurchaseListener {

    /**
     * All three models stay null until onCreate runs, and the getters return them as they are, so
     * the test reads them only after create().
     */
    private AdsModel adsModel;

    private AnalyticsModel analyticsModel;

    private PurchaseModel purchaseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adsModel = new AdsModel(this);
        adsModel.setAdsListener(this);

        analyticsModel = new AnalyticsModel(this);
        analyticsModel.setListener(this);

        purchaseModel = new PurchaseModel(this);
        purchaseModel.setListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only the ads model follows the lifecycle. On the way up it runs after super; on pause,
        // stop and destroy it runs before super.
        adsModel.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adsModel.onResume(this);
    }

    @Override
    protected void onPause() {
        adsModel.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        adsModel.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        adsModel.onDestroy(this);
        super.onDestroy();
    }

    public AdsModel getAdsModel() {
        return adsModel;
    }

    public AnalyticsModel getAnalyticsModel() {
        return analyticsModel;
    }

    public PurchaseModel getPurchaseModel() {
        return purchaseModel;
    }

    private void tellGame(String event, String... values) {
        // With no values, the join gives an empty string and trim drops the trailing space, so
        // onPurchaseOwned logs "onPurchaseOwned". With ("onAdsRewarded", "coins") the line is
        // "onAdsRewarded coins". Several values are separated by ", ", as the test's check for
        // "onPurchaseSucceed GPA." ending in ", remove_ads" relies on.
        Log.d("cocos", (event + " " + String.join(", ", values)).trim());
    }

    @Override
    public void onGetShowBannerAds(boolean show) {
        // The flag switches the banner rather than being logged. False hides it, and a later
        // showBannerAds keeps it hidden until true arrives again.
        adsModel.setBannerEnabled(show);
    }

    @Override
    public void onSuccessfullyLoadBannerAds() {
        tellGame("onSuccessfullyLoadBannerAds");
    }

    @Override
    public void onFailedToLoadBannerAds() {
        tellGame("onFailedToLoadBannerAds");
    }

    @Override
    public void onFailedToLoadInterstitialAds(String param) {
        tellGame("onFailedToLoadInterstitialAds", param);
    }

    @Override
    public void onInterstitialAdsClosed(String param) {
        tellGame("onInterstitialAdsClosed", param);
    }

    @Override
    public void onFailedToLoadRewardedAds(String param) {
        tellGame("onFailedToLoadRewardedAds", param);
    }

    @Override
    public void onAdsRewarded(String param) {
        tellGame("onAdsRewarded", param);
    }

    @Override
    public void onQuery(String productId) {
        tellGame("onQuery", productId);
    }

    @Override
    public void onPurchaseSucceed(String orderId, String originalJson, String purchaseToken, String productId) {
        tellGame("onPurchaseSucceed", orderId, originalJson, purchaseToken, productId);
    }

    @Override
    public void onPurchaseOwned() {
        tellGame("onPurchaseOwned");
    }

    @Override
    public void onPurchaseFailed() {
        tellGame("onPurchaseFailed");
    }

    @Override
    public void onConsumeSucceed(String productId) {
        tellGame("onConsumeSucceed", productId);
    }

    @Override
    public void onConsumeFailed(String productId) {
        tellGame("onConsumeFailed", productId);
    }

    @Override
    public void onRestorePurchaseSucceed(String productId) {
        tellGame("onRestorePurchaseSucceed", productId);
    }

    @Override
    public void onRestorePurchaseFailed() {
        tellGame("onRestorePurchaseFailed");
    }
}
