/*
 * Runs AppActivity under Robolectric against the stub SDKs. Each behaviour is checked through log
 * lines under the cocos, MobileAds, Chartboost, BillingClient and FirebaseAnalytics tags, together
 * with banner visibility and toasts. The stubs post their answers to the main looper, so every
 * step that starts SDK work is followed by idle() before its assertions. The stubs keep static
 * state (the no-fill flag, the remote-config values, the store's products and owned purchases),
 * which resetServices restores before each test.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.billingclient.api.c_2;
import com.google.android.gms.ads.i;
import com.google.android.gms.ads.o;
import com.google.firebase.remoteconfig.k;

import org.cocos2dx.cpp.mvp.model.AdsModel;
import org.cocos2dx.cpp.mvp.model.AnalyticsModel;
import org.cocos2dx.cpp.mvp.model.PurchaseModel;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * Expected only after a shown interstitial fails to reload. It must be absent when ads fail at
     * launch.
     */
    private static final String TOAST = "Gagal menampilkan iklan. Silakan dicoba kembali.";

    /**
     * Kept so a test can drive the lifecycle later, as the first test does with pause, stop and
     * destroy. Each launch replaces it, and the restore test launches twice.
     */
    private ActivityController<AppActivity> controller;

    @Before
    public void resetServices() {
        // These are static fields of the stubs, reset here so that one test's no-fill flag, server
        // values or owned purchase cannot reach the next test.
        o.noFill = false;
        k.SERVER.clear();
        c_2.PRODUCTS.clear();
        c_2.OWNED.clear();
        // While false, the stub answers a billing flow with code 1, so nothing is bought.
        c_2.nextFlowPaid = false;
        c_2.PRODUCTS.put("remove_ads", "Rp 15.000");
        c_2.PRODUCTS.put("coins_100", "Rp 5.000");
        c_2.PRODUCTS.put("coins_500", "Rp 20.000");
    }

    /** Starts the app as the game does: its products are added before billing connects. */
    private AppActivity launch() {
        controller = Robolectric.buildActivity(AppActivity.class).create();
        PurchaseModel purchases = controller.get().getPurchaseModel();
        purchases.addInAppProduct("remove_ads");
        purchases.addConsumeProduct(new ArrayList<>(Arrays.asList("coins_100", "coins_500")));
        // Products were registered while only create() had run. idle() then delivers the stubs'
        // posted answers, such as billing's "connected" and its owned-purchases query.
        controller.start().resume().visible();
        idle();
        return controller.get();
    }

    /**
     * Every stub answer is posted here through Handler or o.answer. An assertion made before
     * idle() would see none of them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> log(String tag) {
        // Returns only the messages. The log grows through a whole test, so contains matches any
        // earlier line, and counts include every load since launch.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static i banner(AppActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Relies on the banner being the last view added to the content frame.
        return (i) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void startLoadsAdsAnalyticsAndBillingAndForwardsLifecycle() {
        AppActivity activity = launch();
        AdsModel ads = activity.getAdsModel();
        i banner = banner(activity);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(ads.isBannerAdsExist());
        assertTrue(ads.isInterstitialAdsExist());
        assertTrue(log("MobileAds").contains("rewarded loaded"));
        assertTrue(log("Chartboost").contains("start "));
        assertTrue(log("cocos").contains("Config params updated: false"));
        // With k.SERVER empty, both flags keep their defaults: the banner is shown and there are
        // no extra interstitials.
        assertTrue(activity.getAnalyticsModel().isShowBannerAds());
        assertFalse(activity.getAnalyticsModel().isMoreInterstitialShow());
        // OWNED was cleared, so the owned query run at launch finds nothing.
        assertTrue(log("BillingClient").containsAll(Arrays.asList("connected", "owned: []")));

        // Pausing, stopping and destroying must reach both the banner view and Chartboost through
        // the ads model.
        controller.pause().stop().destroy();
        assertTrue(log("MobileAds").containsAll(Arrays.asList("banner paused", "banner destroyed")));
        assertTrue(log("Chartboost").containsAll(Arrays.asList("onPause", "onStop", "onDestroy")));
    }

    @Test
    public void bannerHidesShowsAndComesBackWhenEnabledAgain() {
        AppActivity activity = launch();
        AdsModel ads = activity.getAdsModel();
        i banner = banner(activity);

        ads.hideBannerAds();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        ads.showBannerAds();
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Disabling hides the banner, and showBannerAds cannot override it. Enabling again shows
        // the banner with no further show call.
        ads.setBannerEnabled(false);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        ads.showBannerAds();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        ads.setBannerEnabled(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void failedLoadsReachTheGame() {
        // Set before launch, so the first load of each of the three formats fails.
        o.noFill = true;
        AppActivity activity = launch();

        assertFalse(activity.getAdsModel().isBannerAdsExist());
        assertTrue(log("cocos").containsAll(Arrays.asList(
                "onFailedToLoadBannerAds", "onFailedToLoadInterstitialAds", "onFailedToLoadRewardedAds")));
        assertFalse(ShadowToast.showedToast(TOAST));
    }

    @Test
    public void interstitialClosesWithItsParamAndLoadsTheNext() {
        AdsModel ads = launch().getAdsModel();

        ads.showInterstitialAds("level_2");
        idle();
        assertTrue(log("cocos").contains("onInterstitialAdsClosed level_2"));
        // One interstitial load at launch and one after the close, so the count is 2.
        assertEquals(2, log("MobileAds").stream().filter("interstitial loaded"::equals).count());

        // The overload without a tag logs the close with nothing after the event name.
        ads.showInterstitialAds();
        idle();
        assertTrue(log("cocos").contains("onInterstitialAdsClosed"));

        ads.showInterstitialAds("level_3");
        // Set after showing but before idle(). The loaded ad still shows and closes; only the next
        // load fails, and it reports level_3 and the toast.
        o.noFill = true;
        idle();
        assertTrue(log("cocos").contains("onFailedToLoadInterstitialAds level_3"));
        assertTrue(ShadowToast.showedToast(TOAST));

        // When disabled, showing does nothing, so no close for level_4 is logged.
        ads.setInterstitialEnabled(false);
        ads.showInterstitialAds("level_4");
        idle();
        assertFalse(log("cocos").contains("onInterstitialAdsClosed level_4"));
    }

    @Test
    public void rewardReachesTheGameWhenTheVideoCloses() {
        AdsModel ads = launch().getAdsModel();

        ads.showRewardedVideoAds("coins");
        // The reward is delivered as the video closes; the reload that follows fails under
        // no-fill, still tagged coins.
        o.noFill = true;
        idle();
        assertTrue(log("cocos").contains("onAdsRewarded coins"));
        assertTrue(log("cocos").contains("onFailedToLoadRewardedAds coins"));
    }

    @Test
    public void chartboostCachesAndShowsDefault() {
        launch().getAdsModel().showChartboostAds();
        // The stub shows a location only if it was cached, so "shown Default" proves that the
        // cache came first.
        assertTrue(log("Chartboost").containsAll(Arrays.asList("cached Default", "shown Default")));
    }

    @Test
    public void eventsAndScreensAreLogged() {
        AnalyticsModel analytics = launch().getAnalyticsModel();

        analytics.logEvent("level_start", new Pair<>("level", "1"));
        analytics.logEvent("game_over");
        analytics.trackLayar("Main Menu");
        // Pairs become Bundle entries, and an event with none logs a null bundle. trackLayar logs
        // screen_view with the name as given and the class with its spaces removed.
        assertEquals(Arrays.asList("event level_start Bundle[{level=1}]", "event game_over null",
                "event screen_view Bundle[{screen_class=MainMenu, screen_name=Main Menu}]"), log("FirebaseAnalytics"));
    }

    @Test
    public void fetchedFlagsOverrideDefaultsAndTurnTheBannerOff() {
        // Server values override the defaults. The false banner flag reaches the ads model through
        // onGetShowBannerAds, which disables and hides the banner.
        k.SERVER.put("show_banner_ad", "false");
        k.SERVER.put("show_interstitial_more", "true");
        k.SERVER.put("show_purchase_offer_more", "true");
        AppActivity activity = launch();
        AnalyticsModel analytics = activity.getAnalyticsModel();

        assertFalse(analytics.isShowBannerAds());
        assertTrue(analytics.isMoreInterstitialShow());
        assertTrue(analytics.isMoreOfferPurchase());
        assertFalse(activity.getAdsModel().isBannerEnabled());
        assertEquals(View.INVISIBLE, banner(activity).getVisibility());
    }

    @Test
    public void pricesComeFromTheStore() {
        PurchaseModel purchases = launch().getPurchaseModel();

        assertEquals("Rp 15.000", purchases.getPrice("remove_ads"));
        assertEquals("Rp 20.000", purchases.getPrice("coins_500"));
        // An id the store does not know falls back to the fixed "Rp 0,-".
        assertEquals("Rp 0,-", purchases.getPrice("unknown"));
    }

    @Test
    public void inAppPurchaseIsAcknowledgedOnlyWhenPaid() {
        PurchaseModel purchases = launch().getPurchaseModel();

        purchases.purchase("remove_ads");
        idle();
        // Unpaid flow: code 1, nothing becomes owned and nothing is acknowledged.
        assertFalse(purchases.isPurchased("remove_ads"));
        assertTrue(c_2.OWNED.isEmpty());

        c_2.nextFlowPaid = true;
        purchases.purchase("remove_ads");
        idle();
        assertTrue(purchases.isPurchased("remove_ads"));
        // A paid flow creates the purchase in OWNED and acknowledges it. The success line carries
        // the order id, which starts with "GPA.", and ends with the product id.
        assertTrue(c_2.OWNED.get("remove_ads").h());
        assertTrue(log("cocos").stream().anyMatch(line -> line.startsWith("onPurchaseSucceed GPA.") && line.endsWith(", remove_ads")));

        // Already in OWNED, so the stub answers code 7 and the game gets onPurchaseOwned.
        purchases.purchase("remove_ads");
        idle();
        assertTrue(log("cocos").contains("onPurchaseOwned"));

        // No idle() is needed: a product without store details fails at once.
        purchases.purchase("unknown");
        assertTrue(log("cocos").contains("onPurchaseFailed"));
    }

    @Test
    public void paidConsumableIsConsumed() {
        PurchaseModel purchases = launch().getPurchaseModel();

        c_2.nextFlowPaid = true;
        purchases.purchase("coins_100");
        idle();
        assertTrue(log("cocos").contains("onConsumeSucceed coins_100"));
        // Consuming removes the purchase from OWNED, so the coins can be bought again.
        assertTrue(c_2.OWNED.isEmpty());
    }

    @Test
    public void restoreFindsOwnedProducts() {
        AppActivity first = launch();
        PurchaseModel purchases = first.getPurchaseModel();
        purchases.getPurchasedHistory();
        idle();
        // Nothing is owned yet, so the restore fails.
        assertTrue(log("cocos").contains("onRestorePurchaseFailed"));

        c_2.nextFlowPaid = true;
        purchases.purchase("remove_ads");
        idle();
        // The saved preferences are cleared while OWNED, which is static, still holds remove_ads.
        // The second launch must therefore learn of the purchase from the store alone.
        first.getPreferences(0).edit().clear().commit();

        purchases = launch().getPurchaseModel();
        assertTrue(log("cocos").contains("onQuery remove_ads"));
        purchases.getPurchasedHistory();
        idle();
        assertTrue(log("cocos").contains("onRestorePurchaseSucceed remove_ads"));
        // The new instance counts the product as purchased only after the restore.
        assertTrue(purchases.isPurchased("remove_ads"));
    }
}
