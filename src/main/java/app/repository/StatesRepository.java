package app.repository;

import io.reactivex.Single;
import sc.b_2;

public interface StatesRepository {

    Single load(String stateCode);

    /**
     * This returns b_2, so a class cannot also implement Resettable.
     */
    b_2 reset();
}
