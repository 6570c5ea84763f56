package util;

/**
 * Asks the playing service to report its position at once (answered with a ProgressEvent).
 */
public class PlayingQueryEvent {
}
