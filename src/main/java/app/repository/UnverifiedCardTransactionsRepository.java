package app.repository;

import java.util.List;

import sc.b_2;
import sc.q_2;

public interface UnverifiedCardTransactionsRepository {

    List getTransactions();

    /**
     * This returns b_2, so a class cannot also implement Resettable.
     */
    b_2 reset();

    q_2 load(String employeeId);
}
