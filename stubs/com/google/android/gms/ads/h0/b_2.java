// Stand-in for the Google Mobile Ads SDK's rewarded ad: showing it reports shown, impression,
// the reward and dismissed on the main looper.
package com.google.android.gms.ads.h0;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.f;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.o;

public class b_2 {
    private l callback;

    public interface RewardListener {
        void a(int rewardAmount);
    }

    public static void a(Context context, String adUnitId, f request, c_2 loadCallback) {
        o.load("rewarded", () -> loadCallback.b(new b_2()), loadCallback::a);
    }

    public void b(l fullScreenCallback) {
        callback = fullScreenCallback;
    }

    /** Shows the ad; the user watches it to the end. */
    public void c(Activity activity, RewardListener rewardListener) {
        o.answer(() -> {
            callback.e();
            callback.d();
            // Fixed reward 1; real ads report their unit's amount.
            rewardListener.a(1);
            callback.b();
        });
    }
}
