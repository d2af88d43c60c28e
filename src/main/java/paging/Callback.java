/*
 * Receives load events: start, result, error, and a dispatch keyed by load type.
 */
package paging;

public interface Callback {
    void dispatch(LoadType param1, LoadResult param2);

    void onError(LoadResult param1);

    void onResult(LoadResult param1);

    void onStart();
}
