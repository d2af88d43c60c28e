package app.repository;

import sc.q_2;

public interface HealthCardRepository {

    q_2 load();

    /**
     * This overloads the no-argument load. The boolean argument alone selects this version.
     */
    q_2 load(boolean useLocal);

    q_2 refresh();
}
