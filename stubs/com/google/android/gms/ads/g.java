// Stand-in for the Google Mobile Ads SDK's ad size.
package com.google.android.gms.ads;

public class g {
    /** The standard banner, 320 x 50 dp. */
    public static final g a = new g(50);

    final int heightDp;

    g(int heightDp) {
        this.heightDp = heightDp;
    }
}
