package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * Stand-in for the interstitial ad network, which is not rebuilt here: with no network, no
 * interstitial ever loads, so the listener is kept and never called.
 */
public class IronSource {
    private static InterstitialListener interstitialListener;

    /**
     * No ready or failed callback follows.
     */
    public static void loadInterstitial() {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
