/*
 * Unchecked exception type that adds nothing to RuntimeException.
 */
package app.io.second;

public class IoFailureB extends RuntimeException {
}
