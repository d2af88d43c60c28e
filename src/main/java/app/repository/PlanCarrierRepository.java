package app.repository;

import sc.b_2;
import sc.q_2;

public interface PlanCarrierRepository {

    /**
     * loadAll returns b_2 while load returns q_2, so the two results cannot be handled as one
     * type.
     */
    b_2 loadAll();

    q_2 load(String carrier);
}
