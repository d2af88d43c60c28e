/*
 * Unchecked exception type with no members beyond RuntimeException's.
 */
package app.io.first;

public class IoFailureA extends RuntimeException {
}
