/*
 * Declares one paged, sorted statement request for an account between a from and a to value,
 * returning an untyped Single.
 */
package app.repository;

import io.reactivex.Single;

public interface AccountStatementRepository {

    Single load(String accountId, long from, long to, int type, String sortKey, String sortDir, int page, int pageSize);
}
