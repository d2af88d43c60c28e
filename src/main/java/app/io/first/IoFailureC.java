/*
 * Unchecked exception type with no fields, constructors or methods.
 */
package app.io.first;

public class IoFailureC extends RuntimeException {
}
