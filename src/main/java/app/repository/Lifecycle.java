/*
 * Declares open, close and flush operations, none with arguments or results.
 */
package app.repository;

public interface Lifecycle {

    void open();

    void close();

    void flush();
}
