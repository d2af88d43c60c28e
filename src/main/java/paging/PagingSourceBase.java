/*
 * Abstract base that declares itself a zero-argument suspend function and adds no members.
 */
package paging;

import functions.SuspendFunction0;

public abstract class PagingSourceBase implements SuspendFunction0 {
}
