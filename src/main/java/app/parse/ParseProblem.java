/*
 * Unchecked exception type that adds nothing to RuntimeException.
 */
package app.parse;

public class ParseProblem extends RuntimeException {
}
