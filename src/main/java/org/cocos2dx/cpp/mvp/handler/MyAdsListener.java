/*
 * Reports banner, interstitial and rewarded ad outcomes. The string parameters carry the tag the
 * game gave when showing an ad, such as level_2 or coins in the test.
 */
package org.cocos2dx.cpp.mvp.handler;

public interface MyAdsListener {
    void onSuccessfullyLoadBannerAds();

    void onFailedToLoadBannerAds();

    void onFailedToLoadInterstitialAds(String param);

    void onInterstitialAdsClosed(String param);

    void onFailedToLoadRewardedAds(String param);

    void onAdsRewarded(String param);
}
