/*
 * Unchecked exception type that adds nothing to RuntimeException.
 */
package app.io.first;

public class IoFailureB extends RuntimeException {
}
