/*
 * Unchecked exception type inheriting all behaviour from RuntimeException.
 */
package app.io.second;

public class IoFailureH extends RuntimeException {
}
