/*
 * Declares an unchecked exception type that defines no members itself.
 */
package com.obridex.accountprotection.collection.utils;

public class SynchronizedExecutorService$NullPointerException
    extends RuntimeException {}
