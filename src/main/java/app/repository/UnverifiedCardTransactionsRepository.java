package app.repository;

import io.reactivex.Single;
import java.util.List;

import sc.b_2;

public interface UnverifiedCardTransactionsRepository {

    List getTransactions();

    /**
     * This returns b_2, so a class cannot also implement Resettable.
     */
    b_2 reset();

    Single load(String employeeId);
}
