/*
 * Declares start and stop operations, and a boolean readiness query.
 */
package app.repository;

public interface ActionHandler {

    boolean isReady();

    void start();

    void stop();
}
