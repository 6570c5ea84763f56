package util;

/**
 * The service's player is ready; duration in ms.
 */
public class PreparedEvent {
    public final long duration;

    public PreparedEvent(long duration) {
        this.duration = duration;
    }
}
