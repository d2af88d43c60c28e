/*
 * Declares a claims list with a held list of items and a count, a clear, a Completable reset, and
 * two paged requests that return untyped Singles.
 */
package app.repository;

import io.reactivex.Single;
import java.util.List;

import io.reactivex.Completable;

public interface ClaimsListRepository {

    List getItems();

    int getCount();

    void clear();

    Single fetchPage(String employeeId,
                        long accountId, String status, int status2, int category);

    /**
     * This returns Completable, so a class cannot also implement Resettable.
     */
    Completable reset();

    /**
     * The last two int arguments come in the order category, then status2, which is the reverse of
     * fetchPage; both are int, so swapping them still compiles.
     */
    Single refreshPage(String employeeId, long accountId, String status, int category, int status2);
}
