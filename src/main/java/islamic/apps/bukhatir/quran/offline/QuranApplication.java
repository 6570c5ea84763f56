package islamic.apps.bukhatir.quran.offline;

import android.app.Application;

import prefs.Preferences;

/**
 * Builds the app's preferences, which every screen reads, and starts the interstitial cycle: the
 * tracker follows every screen and begins the cycle on the first one started.
 */
public class QuranApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new Preferences.Builder()
                .context(this)
                .version(0)
                .packageName(getPackageName())
                .debug(true)
                .build();
        InterstitialAdManager.ForegroundTracker tracker = new InterstitialAdManager.ForegroundTracker();
        registerActivityLifecycleCallbacks(tracker);
        tracker.enable();
    }
}
