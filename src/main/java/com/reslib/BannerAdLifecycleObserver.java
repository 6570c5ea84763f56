/*
 * attach is the only way in: it builds a standard-size banner for the activity, makes it the
 * container's sole child, starts loading it and registers a new observer on the activity's
 * lifecycle. From then on lifecycle events reach the banner through onStateChanged, and on destroy
 * the observer removes itself. Each attach call therefore pairs one banner with one observer that
 * lasts as long as the screen.
 */
package com.reslib;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import islamic.apps.saad.al.ghamdi.yasin.yaseen.mp3.quran.offline.R;

/**
 * Puts a banner into a screen's container and pauses, resumes and destroys it with the screen.
 */
public class BannerAdLifecycleObserver implements LifecycleEventObserver {
    private final AdView adView;

    private BannerAdLifecycleObserver(AdView adView) {
        this.adView = adView;
    }

    /**
     * @param collapsible asks for a banner that collapses to its bar
     */
    public static void attach(AppCompatActivity activity, ViewGroup container, boolean collapsible) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.bannerAdUnitId));
        adView.setAdSize(AdSize.BANNER);
        // Clearing first keeps a single banner in the container if attach runs again for the same
        // screen.
        container.removeAllViews();
        container.addView(adView);

        Bundle extras = new Bundle();
        // Without collapsible the extras bundle is still sent, but empty.
        if (collapsible) {
            extras.putString("collapsible", "bottom");
        }
        adView.loadAd(new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build());
        activity.getLifecycle().addObserver(new BannerAdLifecycleObserver(adView));
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME:
                adView.resume();
                break;
            case ON_PAUSE:
                adView.pause();
                break;
            case ON_DESTROY:
                adView.destroy();
                source.getLifecycle().removeObserver(this);
                break;
            default:
                break;
        }
    }
}
