/*
 * Declares one no-argument refresh() callback for implementers to run on request.
 */
package app.cache;

public interface Refreshable {
    void refresh();
}
