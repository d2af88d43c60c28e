/*
 * Unchecked exception type with no fields, constructors or methods.
 */
package app.io.third;

public class IoFailureG extends RuntimeException {
}
