package entityholder;

import sc.q_2;

/**
 * This has the same signature as LookupRepository.lookup, but the two types are unrelated, so one
 * cannot be passed where the other is expected.
 */
public interface PairLookup {

    q_2 lookup(String key, String cacheKey);
}
