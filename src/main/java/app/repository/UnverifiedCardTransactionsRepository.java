package app.repository;

import io.reactivex.Single;
import java.util.List;

import io.reactivex.Completable;

public interface UnverifiedCardTransactionsRepository {

    List getTransactions();

    /**
     * This returns Completable, so a class cannot also implement Resettable.
     */
    Completable reset();

    Single load(String employeeId);
}
