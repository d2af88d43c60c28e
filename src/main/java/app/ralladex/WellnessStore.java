/*
 * Keeps one WellnessEntity in memory for WellnessVolatileStorage; get casts the ValueHolder slot
 * back, and set replaces it.
 */
package app.ralladex;

import com.elrifen.d_entity.bean.WellnessEntity;
import com.elrifen.ezreceipts.a_framework.storage.volatil.WellnessRallaDexImpl$NullPointerException;

import storage.WellnessVolatileStorage;

public final class WellnessStore extends ValueHolder implements WellnessVolatileStorage {

    @Override
    public WellnessEntity get() {
        try {
            // Null before the first set, since the inherited field starts null.
            return (WellnessEntity) getValue();
        } catch (WellnessRallaDexImpl$NullPointerException e) {
            return null;
        }
    }

    @Override
    public void set(WellnessEntity wellnessEntity) {
        try {
            setValue(wellnessEntity);
        } catch (WellnessRallaDexImpl$NullPointerException ignored) {

        }
    }
}
