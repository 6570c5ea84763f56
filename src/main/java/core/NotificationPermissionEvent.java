package core;

/**
 * The user has allowed notifications, so the player service can post its notification again.
 */
public class NotificationPermissionEvent {
}
