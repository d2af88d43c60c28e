package app.repository;

import io.reactivex.Completable;
import sc.q_2;

public interface PlanCarrierRepository {

    /**
     * loadAll returns Completable while load returns q_2, so the two results cannot be handled as one
     * type.
     */
    Completable loadAll();

    q_2 load(String carrier);
}
