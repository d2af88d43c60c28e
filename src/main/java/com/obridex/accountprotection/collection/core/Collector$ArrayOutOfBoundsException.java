/*
 * Unchecked exception type with no members of its own; nothing in this package throws it.
 */
package com.obridex.accountprotection.collection.core;

public class Collector$ArrayOutOfBoundsException extends RuntimeException {
}
