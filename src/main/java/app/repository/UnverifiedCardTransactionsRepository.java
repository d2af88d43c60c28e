package app.repository;

import java.util.List;

import io.reactivex.Completable;
import sc.q_2;

public interface UnverifiedCardTransactionsRepository {

    List getTransactions();

    /**
     * This returns Completable, so a class cannot also implement Resettable.
     */
    Completable reset();

    q_2 load(String employeeId);
}
