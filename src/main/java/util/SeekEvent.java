package util;

/**
 * A seek asked for by the user, in whole seconds.
 */
public class SeekEvent {
    public final long progress;

    public SeekEvent(long progress) {
        this.progress = progress;
    }
}
