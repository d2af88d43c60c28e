/*
 * Single-method callback that is handed each listener event as it occurs.
 */
package paging;

public interface Listener {
    void onEvent(ListenerEvent listenerEvent);
}
