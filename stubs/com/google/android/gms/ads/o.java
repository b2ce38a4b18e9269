// Stand-in for the Google Mobile Ads SDK's entry point. No ad service is reached: loads are
// answered here on the main looper, and fail with "no fill" while a test has set noFill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Consumer;

public class o {
    /** Set by a test: every load fails as if no ad were there. */
    public static boolean noFill = false;

    private static Configuration configuration = new Configuration();

    public interface InitializationListener {
        void a(String status);
    }

    public static class Configuration {
        public Builder e() {
            return new Builder();
        }
    }

    public static class Builder {
        public Configuration a() {
            return new Configuration();
        }
    }

    public static Configuration a() {
        return configuration;
    }

    public static void c(Configuration requestConfiguration) {
        configuration = requestConfiguration;
    }

    public static void b(Context context, InitializationListener listener) {
        Log.d("MobileAds", "initialise");
        answer(() -> listener.a("MobileAds initialised"));
    }

    /** Answers a load on the main looper: with the loaded ad, or with a no-fill error. */
    public static void load(String kind, Runnable loaded, Consumer<m> failed) {
        answer(() -> {
            Log.d("MobileAds", kind + (noFill ? " no fill" : " loaded"));
            if (noFill) {
                failed.accept(new m(3, "No fill."));
            } else {
                loaded.run();
            }
        });
    }

    public static void answer(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
