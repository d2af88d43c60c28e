/*
 * A coroutine scope and channel that also loads data through a given suspend function and
 * continuation.
 */
package paging;

import scope.CoroutineScope;
import channel.Channel;
import continuation.Continuation;
import functions.SuspendFunction0;

public interface PagingSource extends CoroutineScope, Channel {
    Object load(SuspendFunction0 function0, Continuation continuation);

}
