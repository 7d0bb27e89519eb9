/*
 * Stand-in for the Google Mobile Ads service (not rebuilt here): it never fills, so no ad is ever
 * loading, ready or shown. Only the members that the app calls are here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when an ad closes. */
    public void f() {
    }

    /** Called when an ad loads. */
    public void k() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
