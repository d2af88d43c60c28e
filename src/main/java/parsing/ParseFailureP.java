/*
 * Declares an unchecked exception subclass that inherits all its behavior from RuntimeException.
 */
package parsing;

public class ParseFailureP extends RuntimeException {}
