package w9;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list of health plan carriers for the session (app.ralladex.HealthPlanCarriersStore).
 */
public interface HealthPlanCarriersListStorage {
    void set(ArrayList healthPlanCarrierList);

    List get();
}
