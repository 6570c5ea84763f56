/*
 * Runs a timed interstitial ad cycle from activity lifecycle events. As a lifecycle callback,
 * ForegroundTracker records the latest started activity, counts started activities and, on its
 * first start after enable, calls startLoading. startLoading creates the shared handler and load
 * callback and schedules refreshAd 180 seconds later. refreshAd loads an ad through loadAd and
 * reschedules itself every 180 seconds while the app stays in the foreground. A loaded ad is shown
 * on the current activity only if the app is still in the foreground and AdActivityUtils.canShowAd
 * allows it, and when the last started activity stops, cancelReload drops the pending task.
 */
package islamic.apps.bukhatir.quran.offline;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import islamic.apps.saad.al.ghamdi.yasin.yaseen.mp3.quran.offline.R;

import utils.AdActivityUtils;

public abstract class InterstitialAdManager {

    /**
     * Shared by startLoading, refreshAd and cancelReload; a non-null value means a reload cycle is
     * running, which is what makes startLoading return early.
     */
    private static Handler handler;
    private static Runnable reloadTask;
    /**
     * Built in startLoading and passed to every load in loadAd, so loadAd relies on startLoading
     * having run first.
     */
    private static InterstitialAdLoadCallback adLoadCallback;

    public static class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
        /**
         * Static, so refreshAd and the load callback can read it without a tracker; it is true
         * from any activity start until the started count drops back to zero.
         */
        public static boolean isForeground;
        public Activity currentActivity;
        private boolean enabled;
        private int startedCount = 0;
        /**
         * Set after the first enabled start and never cleared, so onActivityStarted calls
         * startLoading at most once per tracker.
         */
        private boolean cycleStarted;

        public void enable() {
            enabled = true;
        }

        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        public void onActivityDestroyed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        public void onActivityStarted(Activity activity) {
            currentActivity = activity;
            if (enabled && !cycleStarted) {
                InterstitialAdManager.startLoading(this);
                cycleStarted = true;
            }
            isForeground = true;
            startedCount++;
        }

        public void onActivityStopped(Activity activity) {
            // Opening B over A runs B's start (count 2) before A's stop (count 1), so the count
            // reaches zero only when no activity is started.
            startedCount--;
            if (startedCount == 0) {
                isForeground = false;
                cancelReload();
            }
        }
    }

    private static void cancelReload() {
        try {
            // If no cycle is running, handler is null, the call throws, and the catch turns this
            // into a no-op.
            handler.removeCallbacks(reloadTask);
            handler = null;
            reloadTask = null;
        } catch (Exception e) {
        }
    }

    public static void startLoading(ForegroundTracker tracker) {
        if (handler != null) {
            return;
        }
        // The no-argument Handler binds to the calling thread's looper, here the main thread that
        // delivers lifecycle callbacks.
        handler = new Handler();
        adLoadCallback = new InterstitialAdLoadCallback() {
            public void onAdLoaded(final InterstitialAd interstitialAd) {
                try {
                    if (ForegroundTracker.isForeground) {
                        Activity activity = tracker.currentActivity;
                        if (activity != null &&
                                AdActivityUtils.canShowAd(activity))
                            interstitialAd.show(tracker.currentActivity);
                    }
                } catch (Exception e) {
                }
            }

            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        try {
            reloadTask = () -> {
                refreshAd(tracker);
            };
            // The first load happens only after 180 000 ms, not at once.
            handler.postDelayed(reloadTask,
                    180 * 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void refreshAd(ForegroundTracker tracker) {
        try {
            if (ForegroundTracker.isForeground) {
                Activity activity = tracker.currentActivity;
                if (activity != null) {
                    loadAd(activity);
                    // Reposting only inside the foreground branch means a tick that finds the app
                    // in the background ends the chain instead of rescheduling it.
                    handler.postDelayed(reloadTask, 180 * 1000L);
                }
            }
        } catch (Exception e) {
        }
    }

    private static void loadAd(Context context) {
        try {
            Bundle bundle = new Bundle();

            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                    .build();

            InterstitialAd.load(context, context.getString(R.string.interstitialAdUnitId),
                    adRequest,
                    adLoadCallback);
        } catch (Exception e) {
        }
    }
}
