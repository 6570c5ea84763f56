package islamic.apps.bukhatir.quran.offline;

import android.app.Application;

/**
 * Starts the interstitial cycle: the tracker follows every screen and begins the cycle on the first
 * one started.
 */
public class QuranApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        InterstitialAdManager.ForegroundTracker tracker = new InterstitialAdManager.ForegroundTracker();
        registerActivityLifecycleCallbacks(tracker);
        tracker.enable();
    }
}
