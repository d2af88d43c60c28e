package app.dialog;

/**
 * Gives the uptime after which input events are accepted; earlier events are dropped.
 */
public interface ClickTimer {

    long getInputAllowedFrom();
}
