/*
 * Declares one lookup by key and cache key, returning an untyped Single.
 */
package app.repository;

import io.reactivex.Single;

public interface LookupRepository {

    Single lookup(String key, String cacheKey);
}
