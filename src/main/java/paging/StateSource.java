/*
 * A load callback that also exposes its current load state and a suspending load call.
 */
package paging;

import state.LoadState;
import continuation.Continuation;

public interface StateSource extends Callback {
    LoadState getState();

    Object load(Continuation cont);
}
