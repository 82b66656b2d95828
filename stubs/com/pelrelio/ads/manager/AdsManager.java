package com.pelrelio.ads.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelrelio.ads.InitialisationAdsListener;
import com.pelrelio.ads.InterstitialAdsListener;

/**
 * Stand-in for the ad library, which is not rebuilt here: it shows no ads, so every ad flow ends
 * at once and the app goes on; share and more apps hand over to the system.
 */
public class AdsManager {
    private static final String STORE_LISTING = "market://details?id=";

    public static void InitialisationAds(Context context, String links, InitialisationAdsListener listener) {
        listener.onInitalisationFinish();
    }

    public static void showAdsAfterNextButton(InterstitialAdsListener listener, Activity activity) {
        listener.onAdsEnd();
    }

    public static void showAdsExit(InterstitialAdsListener listener, Activity activity) {
        listener.onAdsEnd();
    }

    public static void showAdsFromChooseToPreview(InterstitialAdsListener listener, Activity activity) {
        listener.onAdsEnd();
    }

    public static void openShare(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, STORE_LISTING + activity.getPackageName());
        activity.startActivity(Intent.createChooser(share, null));
    }

    public static void openMoreApps(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_LISTING + activity.getPackageName())));
    }
}
