/*
 * Unchecked exception type with no members beyond RuntimeException's.
 */
package app.io.second;

public class IoFailureE extends RuntimeException {
}
