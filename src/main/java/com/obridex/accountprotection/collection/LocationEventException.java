/*
 * Declares an unchecked exception with no members of its own.
 */
package com.obridex.accountprotection.collection;

public class LocationEventException extends RuntimeException {
}
