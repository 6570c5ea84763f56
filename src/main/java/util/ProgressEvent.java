package util;

/**
 * The playing service's position, in ms.
 */
public class ProgressEvent {
    public final long position;

    public ProgressEvent(long position) {
        this.position = position;
    }
}
