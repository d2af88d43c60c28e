/*
 * Declares an unchecked exception type adding nothing beyond RuntimeException itself.
 */
package transport;

public class IoFailureH extends RuntimeException {}
