/*
 * Unchecked exception type inheriting all behaviour from RuntimeException.
 */
package app.io.second;

public class IoFailureD extends RuntimeException {
}
