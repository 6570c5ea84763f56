package util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import islamic.apps.bukhatir.quran.offline.YaseenPageActivityWithService;

/**
 * Asks for the notification permission that the player's notification needs, where the system asks
 * for it (API 33 and later) and it is not granted yet.
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static void request(YaseenPageActivityWithService activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            activity.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }
}
