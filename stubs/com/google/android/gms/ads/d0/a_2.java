// Stand-in for the Google Mobile Ads SDK's interstitial ad: showing it reports shown,
// impression and dismissed on the main looper.
package com.google.android.gms.ads.d0;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.f;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.o;

public class a_2 {
    private l callback;

    public static void a(Context context, String adUnitId, f request, b_2 loadCallback) {
        o.load("interstitial", () -> loadCallback.b(new a_2()), loadCallback::a);
    }

    public void b(l fullScreenCallback) {
        callback = fullScreenCallback;
    }

    /** Shows the ad. */
    public void d(Activity activity) {
        o.answer(() -> {
            callback.e();
            callback.d();
            callback.b();
        });
    }
}
