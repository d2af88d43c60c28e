package app.repository;

import sc.q_2;

public interface AccountStatementRepository {

    /**
     * from and to are both long, sortKey and sortDir are both String, and page and pageSize are
     * both int, so a swap within any pair still compiles.
     */
    q_2 load(String accountId, long from, long to, int type, String sortKey, String sortDir, int page, int pageSize);
}
