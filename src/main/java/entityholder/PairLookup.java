/*
 * Declares the same key and cache-key lookup signature as LookupRepository.
 */
package entityholder;

import io.reactivex.Single;

public interface PairLookup {

    Single lookup(String key, String cacheKey);
}
