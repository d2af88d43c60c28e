package app.repository;

import sc.q_2;

public interface LookupRepository {

    /**
     * This has the same shape as PairLookup.lookup. key and cacheKey are both String, so swapping
     * them still compiles.
     */
    q_2 lookup(String key, String cacheKey);
}
