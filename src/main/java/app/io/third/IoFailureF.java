/*
 * Unchecked exception type that adds nothing to RuntimeException.
 */
package app.io.third;

public class IoFailureF extends RuntimeException {
}
