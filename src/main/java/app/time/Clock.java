/*
 * Supplies two long time readings, currentTime and elapsedTime, from an implementation.
 */
package app.time;

public interface Clock {
    long currentTime();

    long elapsedTime();
}
