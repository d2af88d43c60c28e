/*
 * Unchecked exception type with no members beyond RuntimeException's.
 */
package app.parse;

public class ParseFailure extends RuntimeException {
}
