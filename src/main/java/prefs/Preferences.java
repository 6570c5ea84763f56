/*
 * All reads and writes go through static methods on one SharedPreferences store, which
 * Builder.build opens under the name packageName_version and saves together with the debug flag.
 * build must run before getInt or putInt, since the store is null until then; a later build
 * replaces the store for every caller.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * The app's key-value settings (page style, current page). Built once with the Builder; a store is
 * kept per package name and version.
 */
public final class Preferences {
    private static SharedPreferences preferences;
    private static boolean debug;

    private Preferences() {
    }

    public static int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        // apply changes the in-memory values at once and writes them to disk in the background.
        preferences.edit().putInt(key, value).apply();
        if (debug) {
            Log.d("Preferences", key + " = " + value);
        }
    }

    public static class Builder {
        private Context context;
        private int version;
        private String packageName;
        private boolean debug;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder version(int version) {
            this.version = version;
            return this;
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        /** Logs every value written. */
        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public void build() {
            // Changing the version opens a different file, so values written under version 0 are
            // not seen under version 1.
            preferences = context.getSharedPreferences(packageName + "_" + version, Context.MODE_PRIVATE);
            Preferences.debug = debug;
        }
    }
}
