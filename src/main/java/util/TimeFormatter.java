package util;

import java.util.Locale;

/**
 * Shows a playback time as minutes and seconds: 791136 ms is "13:11".
 */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static String format(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
