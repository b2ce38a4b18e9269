// Stand-in for the Google Mobile Ads SDK's rewarded ad load callback.
package com.google.android.gms.ads.h0;

import com.google.android.gms.ads.m;

public abstract class c_2 {
    public void a(m adError) {
    }

    public void b(b_2 rewardedAd) {
    }
}
