/*
 * Stand-in for the Google Mobile Ads service (not rebuilt here): it never fills, so no ad is ever
 * loading, ready or shown. Only the members that the app calls are here.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    /** Whether an ad is ready to show: never. */
    public boolean b() {
        return false;
    }

    /** Whether an ad is loading: never. */
    public boolean c() {
        return false;
    }

    /** Shows the ad: there is none. */
    public void j() {
    }
}
