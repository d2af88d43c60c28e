package app.repository;

import io.reactivex.Completable;
import sc.q_2;

public interface StatesRepository {

    q_2 load(String stateCode);

    /**
     * This returns Completable, so a class cannot also implement Resettable.
     */
    Completable reset();
}
