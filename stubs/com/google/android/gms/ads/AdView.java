package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the banner ad view, which is not rebuilt here: a plain view that loads no ad. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Never throws; the library's loadAd needs size and unit ID set first.
     */
    public void loadAd(AdRequest request) {
    }
}
