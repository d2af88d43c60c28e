package app.repository;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface PlanCarrierRepository {

    /**
     * loadAll returns Completable while load returns Single, so the two results cannot be handled as one
     * type.
     */
    Completable loadAll();

    Single load(String carrier);
}
