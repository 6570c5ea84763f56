package core;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import islamic.apps.saad.al.ghamdi.yasin.yaseen.mp3.quran.offline.R;

import utils.AdActivityUtils;

/**
 * Keeps one interstitial loaded for the whole app. showAd shows it where the screen allows one and
 * loads the next, so the following call has an ad ready.
 */
public class AdManager {
    private static AdManager instance;

    private final Context context;
    private InterstitialAd interstitialAd;

    private AdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    /** Loads an interstitial for the screen, unless one is ready already. */
    public void register(Activity activity) {
        load();
    }

    public void showAd(Activity activity) {
        if (interstitialAd != null && AdActivityUtils.canShowAd(activity)) {
            interstitialAd.show(activity);
            interstitialAd = null;
        }
        load();
    }

    private void load() {
        if (interstitialAd != null) {
            return;
        }
        InterstitialAd.load(context, context.getString(R.string.interstitialAdUnitId),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });
    }
}
