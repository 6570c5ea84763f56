/*
 * Stores the playback position in the app's private preferences; an AppSettings must be
 * constructed before the static methods run, because they use the preferences the constructor
 * sets.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the recitation stopped, so that the next play resumes there.
 */
public class AppSettings {
    private static SharedPreferences preferences;

    public AppSettings(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static long getSavedPosition() {
        // 0 when nothing was saved yet.
        return preferences.getLong("position", 0);
    }

    public static void savePosition(long position) {
        preferences.edit().putLong("position", position).apply();
    }
}
