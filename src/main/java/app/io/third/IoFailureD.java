/*
 * Unchecked exception type inheriting all behaviour from RuntimeException.
 */
package app.io.third;

public class IoFailureD extends RuntimeException {
}
