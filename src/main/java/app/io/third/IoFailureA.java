/*
 * Unchecked exception type with no members beyond RuntimeException's.
 */
package app.io.third;

public class IoFailureA extends RuntimeException {
}
