package app.repository;

import sc.b_2;
import sc.q_2;

public interface StatesRepository {

    q_2 load(String stateCode);

    /**
     * This returns b_2, so a class cannot also implement Resettable.
     */
    b_2 reset();
}
