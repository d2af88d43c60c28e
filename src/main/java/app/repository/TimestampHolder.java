/*
 * Declares a long timestamp with a getter and a setter.
 */
package app.repository;

public interface TimestampHolder {

    long getTimestamp();

    void setTimestamp(long timestamp);
}
