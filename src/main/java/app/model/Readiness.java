/*
 * Single readiness query. EntryList answers it from list contents and ReadyFlag from a stored
 * boolean.
 */
package app.model;

public interface Readiness {
    boolean isReady();
}
