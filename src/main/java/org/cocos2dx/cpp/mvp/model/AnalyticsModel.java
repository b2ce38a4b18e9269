/*
 * Wraps Firebase Analytics event logging and three Remote Config flags. Construction needs an
 * Activity context. It configures Remote Config, including defaults from
 * R.xml.remote_config_value, then starts a fetch whose success reads the flags into fields. The
 * getters return false until that callback runs, and only the banner flag is pushed to the
 * FirebaseListener.
 */
package org.cocos2dx.cpp.mvp.model;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.k;
import com.google.firebase.remoteconfig.p;
import com.solitekids.secilbenda.R;

import org.cocos2dx.cpp.mvp.handler.FirebaseListener;

public class AnalyticsModel {
    private FirebaseAnalytics mFirebaseAnalytics;
    private k mFirebaseRemoteConfig;

    private boolean moreInterstitialShow = false;
    private boolean moreOfferPurchase = false;
    private boolean showBannerAds = false;

    private FirebaseListener listener = null;

    private final Context context;

    public AnalyticsModel(Context context) {
        this.context = context;

        init();
    }

    private void init() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        // Get Remote Config instance.
        mFirebaseRemoteConfig = k.e();
        p configSettings = new p.b_2().d(3600).c();
        mFirebaseRemoteConfig.r(configSettings);
        mFirebaseRemoteConfig.s(R.xml.remote_config_value);

        // The listener must be set before this callback runs, or it never receives the banner
        // flag; on failure the fields keep false and only a toast is shown.
        mFirebaseRemoteConfig.c().b((Activity) context, task -> {
            if (task.n()) {
                boolean updated = task.k();
                Log.d("cocos", "Config params updated: " + updated);
                Toast.makeText(context, "Fetch and activate succeeded",
                        Toast.LENGTH_SHORT).show();
                getShowBannerAds();
                getMoreInterstitialAdsShow();
                getMorePurchaseOffer();

            } else {
                Toast.makeText(context, "Fetch failed",
                        Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Only this flag is pushed to the listener; the other two are read through their getters.
     */
    private void getShowBannerAds() {
        showBannerAds = mFirebaseRemoteConfig.d("show_banner_ad");
        if (listener != null) {
            listener.onGetShowBannerAds(showBannerAds);
        }
    }

    private void getMoreInterstitialAdsShow() {
        moreInterstitialShow = mFirebaseRemoteConfig.d("show_interstitial_more");
    }

    private void getMorePurchaseOffer() {
        moreOfferPurchase = mFirebaseRemoteConfig.d("show_purchase_offer_more");
    }

    public boolean isShowBannerAds() {
        return showBannerAds;
    }

    public boolean isMoreInterstitialShow() {
        return moreInterstitialShow;
    }

    public boolean isMoreOfferPurchase() {
        return moreOfferPurchase;
    }

    @SafeVarargs
    public final void logEvent(String eventName, Pair<String, String>... params) {
        Bundle bundle = null;

        if (params.length > 0) {
            bundle = new Bundle();

            for (Pair<String, String> param : params) {
                bundle.putString(param.first, param.second);
            }
        }

        mFirebaseAnalytics.a(eventName, bundle);
    }

    public void setListener(FirebaseListener listener) {
        this.listener = listener;
    }

    /**
     * Logs a screen_view whose screen_class is the name with all whitespace removed, so "Main
     * Menu" gives "MainMenu".
     */
    public void trackLayar(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        bundle.putString("screen_class",
                screenName.replaceAll("\\s+", ""));
        mFirebaseAnalytics.a("screen_view", bundle);
    }
}
