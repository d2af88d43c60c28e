/*
 * Unchecked exception type with no fields, constructors or methods.
 */
package app.io.second;

public class IoFailureG extends RuntimeException {
}
