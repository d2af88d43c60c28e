/*
 * Declares read-only long start and end values, with no setters.
 */
package app.repository;

public interface RangeHolder {

    long getStart();

    long getEnd();
}
