/*
 * Declares an unchecked exception type with no members of its own.
 */
package com.obridex.accountprotection.collection.utils;

public class AsyncTask$1$Exception
    extends RuntimeException {}
