package app.repository;

import java.util.List;

import sc.q_2;

public interface ListLookupRepository {
    /**
     * This takes one key, unlike the two-argument lookup in LookupRepository. find's List is raw.
     */
    q_2 lookup(String key);

    q_2 find(List list, String key);
}
