/*
 * Unchecked exception type with no members beyond RuntimeException's.
 */
package app.io.second;

public class IoFailureA extends RuntimeException {
}
