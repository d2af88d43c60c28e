/*
 * Supplies HealthPlanCarriersStore instances: createValue constructs a new store each call, or
 * returns null on HealthPlanCarriersRallaDexProvider$Exception.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.HealthPlanCarriersRallaDexProvider$Exception;

public final class HealthPlanCarriersStoreProvider extends LazyValueProvider<HealthPlanCarriersStore> {
    @Override
    protected HealthPlanCarriersStore createValue() {
        try {
            return new HealthPlanCarriersStore();
        } catch (HealthPlanCarriersRallaDexProvider$Exception e) {
            return null;
        }
    }
}
