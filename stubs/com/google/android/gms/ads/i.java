// Stand-in for the Google Mobile Ads SDK's banner view: a plain solid bar with the word "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class i extends TextView {
    private c_2 listener;

    public i(Context context) {
        super(context);
        setText("Ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0, 90, 160));
        setGravity(Gravity.CENTER);
    }

    public void setAdSize(g size) {
        setMinHeight((int) (size.heightDp * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        Log.d("MobileAds", "banner unit " + adUnitId);
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void b(f request) {
        o.load("banner", () -> listener.l(), error -> listener.g(error));
    }

    /** Destroys the banner. */
    public void a() {
        Log.d("MobileAds", "banner destroyed");
    }

    /** Pauses the banner. */
    public void c() {
        Log.d("MobileAds", "banner paused");
    }

    /** Resumes the banner. */
    public void d() {
        Log.d("MobileAds", "banner resumed");
    }
}
