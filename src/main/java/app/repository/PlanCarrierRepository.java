package app.repository;

import io.reactivex.Single;
import sc.b_2;

public interface PlanCarrierRepository {

    /**
     * loadAll returns b_2 while load returns Single, so the two results cannot be handled as one
     * type.
     */
    b_2 loadAll();

    Single load(String carrier);
}
