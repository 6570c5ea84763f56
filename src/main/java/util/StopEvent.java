package util;

/**
 * The recitation has played to its end.
 */
public class StopEvent {
}
