/*
 * Unchecked exception type inheriting all behaviour from RuntimeException.
 */
package app.io.first;

public class IoFailureD extends RuntimeException {
}
