// Stand-in for the Chartboost SDK: start, lifecycle, cache and show are logged; no ad service is
// reached, so a cached location is one that was asked to cache, and show shows only such a one.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class a_2 {
    private static final Set<String> cached = new HashSet<>();

    /** Starts with the app id and signature. */
    public static void i(Activity activity, String appId, String appSignature) {
        Log.d("Chartboost", "start " + appId);
    }

    public static void b(Activity activity) {
        Log.d("Chartboost", "onCreate");
    }

    public static void c(Activity activity) {
        Log.d("Chartboost", "onDestroy");
    }

    public static void d(Activity activity) {
        Log.d("Chartboost", "onPause");
    }

    public static void e(Activity activity) {
        Log.d("Chartboost", "onResume");
    }

    public static void f(Activity activity) {
        Log.d("Chartboost", "onStart");
    }

    public static void g(Activity activity) {
        Log.d("Chartboost", "onStop");
    }

    /** Caches an interstitial for the location. */
    public static void a(String location) {
        cached.add(location);
        Log.d("Chartboost", "cached " + location);
    }

    /** Shows the interstitial cached for the location. */
    public static void h(String location) {
        Log.d("Chartboost", cached.remove(location) ? "shown " + location : "nothing cached for " + location);
    }
}
