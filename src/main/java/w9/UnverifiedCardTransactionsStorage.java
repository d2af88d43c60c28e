package w9;

import java.util.List;

/**
 * Holds the unverified card transactions for the session (app.ralladex.UnverifiedCardTransactionsStore).
 */
public interface UnverifiedCardTransactionsStorage {
    void set(List cardTransactions);

    List get();
}
