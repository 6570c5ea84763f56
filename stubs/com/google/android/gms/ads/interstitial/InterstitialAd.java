// Stand-in for Google Mobile Ads (an ad service, not rebuilt): a load answers at once with a stand-in
// ad; its show() shows nothing but counts itself, so the app's own ad code can be followed end to end.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    /** How many stand-in interstitials were shown in this process. */
    public static int shownCount;

    private final String adUnitId;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        callback.onAdLoaded(new InterstitialAd(adUnitId));
    }

    public void show(Activity activity) {
        shownCount++;
    }
}
