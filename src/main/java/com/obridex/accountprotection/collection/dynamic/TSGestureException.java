/*
 * Unchecked exception type with only the default constructor.
 */
package com.obridex.accountprotection.collection.dynamic;

public class TSGestureException extends RuntimeException {}
