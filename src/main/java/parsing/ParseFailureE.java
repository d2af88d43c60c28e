/*
 * Declares an unchecked exception type adding nothing beyond RuntimeException itself.
 */
package parsing;

public class ParseFailureE extends RuntimeException {}
