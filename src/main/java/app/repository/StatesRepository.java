package app.repository;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface StatesRepository {

    Single load(String stateCode);

    /**
     * This returns Completable, so a class cannot also implement Resettable.
     */
    Completable reset();
}
