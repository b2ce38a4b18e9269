/*
 * Manages the app's ads: a bottom banner view, an interstitial and a rewarded ad from the Google
 * Mobile Ads SDK, plus calls into the Chartboost SDK. The constructor runs init, which starts the
 * Mobile Ads SDK and then loads each placement. Each load callback either stores the loaded ad in
 * a field or nulls it and tells the optional MyAdsListener. Show methods use the stored reference
 * or start a load when it is null, and FullScreenListener clears that reference when the ad is
 * dismissed or fails to show. The context must be an Activity (an AppActivity for banner hide and
 * show), and the host must forward its lifecycle callbacks here.
 */
package org.cocos2dx.cpp.mvp.model;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.d0.a_2;
import com.google.android.gms.ads.f;
import com.google.android.gms.ads.g;
import com.google.android.gms.ads.h0.b_2;
import com.google.android.gms.ads.i;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.m;
import com.google.android.gms.ads.o;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.mvp.handler.MyAdsListener;

public class AdsModel {

    /**
     * Created by initBannerAds during construction and added over the Activity's content; the
     * lifecycle methods check it for null before use.
     */
    private i adView = null;

    /**
     * Loaded interstitial, or null when none is ready; the show methods use it being null to
     * decide between showing and starting a load.
     */
    private a_2 mInterstitialAd = null;

    /**
     * Loaded rewarded ad, or null; set by the load callback and cleared on dismissal, on a failed
     * show or on a failed load.
     */
    private b_2 mVideoAds;
    /**
     * Becomes true on a banner load; a failed load clears it only while banners are disabled, so
     * with banners enabled it keeps its previous value.
     */
    private boolean isBannerAdsExist = false;

    /**
     * True after an interstitial load and false after a failed load or a dismissal; a failed show
     * leaves it unchanged.
     */
    private boolean isInterstitialAdsExist = false;

    /**
     * Placement gates start true so init loads everything; while a gate is false, the matching
     * load and show methods return at once.
     */
    private boolean isBannerEnabled = true;

    private boolean isInterstitialEnabled = true;

    private boolean isRewardedVideoEnabled = true;

    private static final String  BANNER_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String  INTERSTITIAL_ID = "ca-app-pub-0000000000000000/1111111111";
    private static final String  REWARDED_VIDEO_ID = "";

    private static final String CHARTBOOST_APPID = "";
    private static final String CHARTBOOST_APPSIGNATURE = "";

    /**
     * Tag from the last showRewardedVideoAds that found an ad ready, echoed to the listener on
     * reward or on a failed load.
     */
    private String rewardedVideoAdsParam = "";

    /**
     * Tag from the last interstitial show; the no-argument overload sets it empty, and a non-empty
     * tag makes a failed load show a toast.
     */
    private String interstitialAdsParam = "";

    private MyAdsListener listener = null;

    /**
     * Cast to Activity for banner placement, Chartboost and showing full-screen ads, and to
     * AppActivity for banner visibility changes.
     */
    private final Context context;

    private void initRewardedVideoAds() {
        loadRewardedVideoAds();
    }

    private void initInterstitialAds() {
       loadInterstitialAds();
    }

    private void initChartboostAds() {
        com.chartboost.sdk.a_2.i((Activity) context, CHARTBOOST_APPID, CHARTBOOST_APPSIGNATURE);
        com.chartboost.sdk.a_2.b((Activity) context);
    }

    /**
     * The listener is attached before the first load so results reach BannerListener; the view is
     * then laid over the content full width with wrapped height, anchored bottom centre.
     */
    private void initBannerAds() {
        adView = new i(context);
        adView.setAdSize(g.a);
        adView.setAdUnitId(BANNER_UNIT_ID);
        adView.setAdListener(new BannerListener());
        loadBannerAds();
        ((Activity) context).addContentView(adView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public boolean isBannerEnabled() {
        return isBannerEnabled;
    }

    public boolean isInterstitialEnabled() {
        return isInterstitialEnabled;
    }

    public boolean isRewardedVideoEnabled() {
        return isRewardedVideoEnabled;
    }

    /**
     * Order matters because hideBannerAds and showBannerAds both return when banners are disabled.
     * Going true to false hides first and then stores false; going false to true stores true and
     * then shows. Passing the current value returns early.
     */
    public void setBannerEnabled(boolean bannerEnabled) {
        if (isBannerEnabled == bannerEnabled)
            return;

        if (!bannerEnabled)
            hideBannerAds();

        isBannerEnabled = bannerEnabled;

        if (bannerEnabled)
            showBannerAds();
    }

    /**
     * Only flips the flag; an interstitial that is already loaded stays stored, but show and load
     * calls do nothing while the flag is false.
     */
    public void setInterstitialEnabled(boolean interstitialEnabled) {
        if (isInterstitialEnabled == interstitialEnabled)
            return;

        isInterstitialEnabled = interstitialEnabled;
    }

    public void setRewardedVideoEnabled(boolean rewardedVideoEnabled) {
        if (isRewardedVideoEnabled == rewardedVideoEnabled)
            return;

        isRewardedVideoEnabled = rewardedVideoEnabled;
    }

    /**
     * Set by the reward callback while the rewarded ad is on screen, then read and reset on
     * dismissal, so the listener hears of a reward only after the ad closes.
     */
    boolean hasRewarded = false;

    public AdsModel(Context context) {
        this.context = context;
        init();
    }

    enum AdType {
        BANNER,
        INTERSTITIAL,
        REWARDED
    }

    private void init() {
        o.c(o.a().e().a());
        // Initialize the Mobile Ads SDK.
        o.b(context, initializationStatus -> Log.d("cocos", initializationStatus.toString()));
        // Loads run after the Mobile Ads SDK start call; banner creation here also adds the view
        // to the Activity.
        initRewardedVideoAds();
        initBannerAds();
        initInterstitialAds();
        initChartboostAds();
    }

    public boolean isBannerAdsExist() {
        return isBannerAdsExist;
    }

    public boolean isInterstitialAdsExist() {
        return isInterstitialAdsExist;
    }

    /**
     * The host Activity should call this and the following lifecycle methods from its own
     * callbacks; each calls the banner view, when it exists, and the Chartboost SDK.
     */
    public void onPause(Activity activity) {
        if (adView != null) {
            adView.c();
        }

        com.chartboost.sdk.a_2.d(activity);
    }

    public void onResume(Activity activity) {
        if (adView != null) {
            adView.d();
        }

        com.chartboost.sdk.a_2.e(activity);
    }

    public void onDestroy(Activity activity) {
        if (adView != null) {
            adView.a();
        }

        com.chartboost.sdk.a_2.c(activity);
    }

    public void onStart(Activity activity) {
        com.chartboost.sdk.a_2.f(activity);
    }

    public void onStop(Activity activity) {
        com.chartboost.sdk.a_2.g(activity);
    }

    /**
     * Returns when banners are disabled; otherwise the view change is posted with runOnUiThread,
     * so callers may be on any thread.
     */
    public void hideBannerAds() {
        if (!isBannerEnabled)
            return;

        ((AppActivity)context).runOnUiThread(() -> {
            adView.setVisibility(View.INVISIBLE);
            adView.c();
        });
    }

    public void showBannerAds() {
        if (!isBannerEnabled)
            return;

        ((AppActivity)context).runOnUiThread(() -> {
            adView.setVisibility(View.VISIBLE);
            adView.d();
        });
    }

    public void showChartboostAds() {
        com.chartboost.sdk.a_2.a("Default");
        com.chartboost.sdk.a_2.h("Default");
    }

    /**
     * When an interstitial is ready, stores the tag for the dismiss callback and shows it;
     * otherwise it only starts a load and shows nothing, so the caller has to try again later.
     */
    public void showInterstitialAds(String param) {
        Log.d("cocos", "Param: " + param);
        if (!isInterstitialEnabled)
            return;

        if (mInterstitialAd != null) {
            this.interstitialAdsParam = param;

            mInterstitialAd.d((Activity) context);
        } else {
            loadInterstitialAds();
        }
    }

    /**
     * Same as the tagged overload, except that it clears the tag, so a later load failure shows no
     * toast.
     */
    public void showInterstitialAds() {
        if (!isInterstitialEnabled)
            return;

        if (mInterstitialAd != null) {
            this.interstitialAdsParam = "";

            mInterstitialAd.d((Activity) context);
        } else {
            loadInterstitialAds();
        }
    }

    public void showRewardedVideoAds(String param) {
        if (!isRewardedVideoEnabled)
            return;

        if (mVideoAds != null) {
            // The reward callback only sets a flag; the listener is told in FullScreenListener.b
            // once the ad is dismissed.
            mVideoAds.c((Activity) context, rewardItem -> {
                Log.d("cocos", "The user earned the reward.");
                hasRewarded = true;
            });
            this.rewardedVideoAdsParam = param;
        } else {
            loadRewardedVideoAds();
        }
    }

    private void loadBannerAds() {
        if (!isBannerEnabled)
            return;

        f adRequest = new f.a_2().c();
        adView.b(adRequest);
    }

    private void loadInterstitialAds() {
        if (!isInterstitialEnabled)
            return;

        f adRequest = new f.a_2().c();
        // Loads asynchronously. In the callback, a handles a failure and b stores the loaded ad.
        a_2.a(context, INTERSTITIAL_ID, adRequest,
                new com.google.android.gms.ads.d0.b_2() {
                    @Override
                    public void a(m adError) {
                        Log.d("cocos", adError.toString());
                        // Clears the stored ad and reports the last tag; a toast appears only when
                        // that tag is non-empty, as it is after the tagged show.
                        mInterstitialAd = null;
                        isInterstitialAdsExist = false;

                        Log.d("cocos","Intertitial Ads failed to load");
                        if (listener != null) {
                            listener.onFailedToLoadInterstitialAds(interstitialAdsParam);
                        }

                        if (!interstitialAdsParam.isEmpty()) {
                            Toast.makeText(context, "Gagal menampilkan iklan. Silakan dicoba kembali.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void b(a_2 interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        // The INTERSTITIAL tag lets the shared full-screen callbacks clear this
                        // field and reload it on dismissal.
                        mInterstitialAd.b(new FullScreenListener(AdType.INTERSTITIAL));

                        Log.d("cocos", "Intertitial Ads loaded");
                        isInterstitialAdsExist = true;
                    }
                });
    }

    private void loadRewardedVideoAds() {
        if (!isRewardedVideoEnabled)
            return;

        f adRequest = new f.a_2().c();
        b_2.a(context, REWARDED_VIDEO_ID, adRequest, new com.google.android.gms.ads.h0.c_2() {
            @Override
            public void a(m adError) {
                // On failure the reference is nulled and the listener gets whatever tag the last
                // successful show stored.
                Log.d("cocos", adError.toString());

                mVideoAds = null;

                if (listener != null) {
                    listener.onFailedToLoadRewardedAds(rewardedVideoAdsParam);
                }
            }

            @Override
            public void b(b_2 rewardedAd) {
                // The mVideoAds reference will be null until
                // an ad is loaded.
                mVideoAds = rewardedAd;
                mVideoAds.b(new FullScreenListener(AdType.REWARDED));
                Log.d("cocos", "Ad was loaded.");
            }
        });
    }

    public void setAdsListener(MyAdsListener listener) {
        this.listener = listener;
    }

    /**
     * Banner load results arrive here: g is the failure path, and l marks the banner as existing.
     */
    class BannerListener extends com.google.android.gms.ads.c_2 {
        @Override
        public void g(m adError) {
            Log.d("cocos","Banner Ads failed to load");
            if (!isBannerEnabled)
                isBannerAdsExist = false;

            if (listener != null) {
                listener.onFailedToLoadBannerAds();
            }
        }

        @Override
        public void f() {

        }

        @Override
        public void l() {
            Log.d("cocos","Banner Ads loaded");
            isBannerAdsExist = true;

            // A banner that loads while banners are disabled gets GONE, whereas hideBannerAds uses
            // INVISIBLE.
            adView.setVisibility(isBannerEnabled ? View.VISIBLE : View.GONE);

            if (listener != null) {
                listener.onSuccessfullyLoadBannerAds();
            }
        }
    }

    /**
     * One instance per loaded full-screen ad, tagged with its AdType so the shared callbacks know
     * which field to clear and which load to restart.
     */
    class FullScreenListener extends l {

        private final AdType adType;

        FullScreenListener(AdType adType) {
            this.adType = adType;
        }

        @Override
        public void a() {
            // Called when a click is recorded for an ad.
            Log.d("cocos", "Ad was clicked.");
        }

        @Override
        public void b() {
            Log.d("cocos", "Ad dismissed fullscreen content.");

            // Rewarded dismissal clears the ad, reports the reward only if the flag was set during
            // this showing, resets the flag, then starts loading the next ad.
            if (adType == AdType.REWARDED) {
                mVideoAds = null;

                if (hasRewarded && listener != null) {
                        listener.onAdsRewarded(rewardedVideoAdsParam);
                }
                hasRewarded = false;

                loadRewardedVideoAds();
            } else if (adType == AdType.INTERSTITIAL) {
                Log.d("cocos","Intertitial Ads closed");
                // The reload is asynchronous, so isInterstitialAdsExist is set false below and set
                // true again later by the load callback.
                mInterstitialAd = null;
                loadInterstitialAds();

                if (listener != null) {
                    listener.onInterstitialAdsClosed(interstitialAdsParam);
                }

                isInterstitialAdsExist = false;
            }
        }

        @Override
        public void c(com.google.android.gms.ads.a_2 adError) {
            Log.e("cocos", "Ad failed to show fullscreen content.");
            // A failed show only clears the reference without reloading; the next show call sees
            // null and starts a load.
            if (adType == AdType.REWARDED) {
                mVideoAds = null;
            } else if (adType == AdType.INTERSTITIAL) {
                mInterstitialAd = null;
            }
        }

        @Override
        public void d() {
            // Called when an impression is recorded for an ad.
            Log.d("cocos", "Ad recorded an impression.");
        }

        @Override
        public void e() {
            // Called when ad is shown.
            Log.d("cocos", "Ad showed fullscreen content.");
        }
    }
}
