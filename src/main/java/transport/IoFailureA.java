/*
 * Declares an empty unchecked exception, a type distinct from networking.IoFailureA despite
 * sharing its name.
 */
package transport;

public class IoFailureA extends RuntimeException {}
