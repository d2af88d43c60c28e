/*
 * Unchecked exception type with no members beyond RuntimeException's.
 */
package app.io.third;

public class IoFailureI extends RuntimeException {
}
