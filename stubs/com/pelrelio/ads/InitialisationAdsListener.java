package com.pelrelio.ads;

/** Stand-in for the ad library's callback: told when the (absent) ad services are ready. */
public interface InitialisationAdsListener {
    void onInitalisationFinish();

    void onInitialisationError(String msg, String code);
}
