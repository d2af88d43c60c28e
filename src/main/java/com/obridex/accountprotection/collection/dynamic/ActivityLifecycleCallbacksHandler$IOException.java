package com.obridex.accountprotection.collection.dynamic;

/**
 * Unchecked exception with no fields or methods of its own.
 */
public class ActivityLifecycleCallbacksHandler$IOException extends RuntimeException {
}
