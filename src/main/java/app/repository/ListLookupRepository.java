/*
 * Declares two untyped Single lookups, one by key alone and one by key within a given raw list.
 */
package app.repository;

import io.reactivex.Single;
import java.util.List;

public interface ListLookupRepository {
    Single lookup(String key);

    Single find(List list, String key);
}
