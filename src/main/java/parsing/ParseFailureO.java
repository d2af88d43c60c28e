/*
 * Declares an unchecked exception type with no fields, constructors or methods.
 */
package parsing;

public class ParseFailureO extends RuntimeException {}
