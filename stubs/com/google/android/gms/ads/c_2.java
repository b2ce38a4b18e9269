// Stand-in for the Google Mobile Ads SDK's banner listener: failed to load, closed, loaded.
package com.google.android.gms.ads;

public abstract class c_2 {
    public void g(m adError) {
    }

    public void f() {
    }

    public void l() {
    }
}
