/*
 * Start and stop hooks for a component that has a running phase.
 */
package paging;

public interface Lifecycle {
    void start();

    void stop();
}
