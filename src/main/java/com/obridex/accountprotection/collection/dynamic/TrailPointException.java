/*
 * Unchecked exception with no added members.
 */
package com.obridex.accountprotection.collection.dynamic;

public class TrailPointException extends RuntimeException {}
