/*
 * Declares an unchecked exception subclass that inherits all its behavior from RuntimeException.
 */
package transport;

public class IoFailureM extends RuntimeException {}
