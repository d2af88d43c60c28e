package com.elrifen.c_business.notifications;

/**
 * Caught by PushNotificationsUseCaseImpl where nothing throws it; unchecked, like the other
 * exception classes of the tree.
 */
public class PushNotificationsUseCaseImpl$ParseException extends RuntimeException {
}
