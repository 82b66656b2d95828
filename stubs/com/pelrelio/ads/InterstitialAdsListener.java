package com.pelrelio.ads;

/** Stand-in for the ad library's callback around one interstitial; onAdsEnd lets the flow go on. */
public interface InterstitialAdsListener {
    void onAdsStart();

    void onAdsEnd();

    void onAdsError(String msg, String code);
}
