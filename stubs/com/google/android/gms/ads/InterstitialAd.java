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

    /** Never: no ad is ever ready to show. */
    public boolean isLoaded() {
        return false;
    }

    /** Never: no ad is ever loading. */
    public boolean isLoading() {
        return false;
    }

    /** There is no ad to show. */
    public void show() {
    }
}
