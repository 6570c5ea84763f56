package util;

/**
 * The service has started playing.
 */
public class PlaybackStartedEvent {
}
