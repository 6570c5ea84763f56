package utils;

import android.app.Activity;

/**
 * Whether a full-screen ad may cover the given screen.
 */
public final class AdActivityUtils {
    private AdActivityUtils() {
    }

    /** Only a live screen that is not closing can show an ad. */
    public static boolean canShowAd(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
