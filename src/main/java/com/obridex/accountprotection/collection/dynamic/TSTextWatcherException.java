/*
 * Unchecked exception with nothing beyond RuntimeException.
 */
package com.obridex.accountprotection.collection.dynamic;

public class TSTextWatcherException extends RuntimeException {}
