/*
 * Keeps a health plan carrier list in memory behind HealthPlanCarriersListStorage, holding it in
 * the inherited ValueHolder slot.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.HealthPlanCarriersRallaDexImpl$NullPointerException;

import java.util.ArrayList;
import java.util.List;

import w9.HealthPlanCarriersListStorage;

public final class HealthPlanCarriersStore extends ValueHolder
        implements HealthPlanCarriersListStorage {

    @Override
    public void set(ArrayList healthPlanCarrierList) {
        try {
            // The list reference itself is stored, not a copy, so later changes made by the caller
            // show up through get.
            setValue(healthPlanCarrierList);
        } catch (HealthPlanCarriersRallaDexImpl$NullPointerException ignored) {

        }
    }

    @Override
    public List get() {
        try {
            // Null until set has been called, since the slot starts null.
            return (List) getValue();
        } catch (HealthPlanCarriersRallaDexImpl$NullPointerException e) {
            return null;
        }
    }
}
