/*
 * Empty unchecked exception type.
 */
package com.obridex.accountprotection.collection.dynamic;

public class TSViewEventsListenerException extends RuntimeException {}
