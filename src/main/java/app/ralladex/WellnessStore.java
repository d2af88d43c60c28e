package app.ralladex;

import com.elrifen.d_entity.bean.WellnessEntity;
import com.elrifen.ezreceipts.a_framework.storage.volatil.WellnessRallaDexImpl$NullPointerException;

import r9.WellnessStorage;

public final class WellnessStore extends ValueHolder implements WellnessStorage {

    @Override
    public WellnessEntity get() {
        try {
            // Returns null before any set; the cast matches the type set stores.
            return (WellnessEntity) getValue();
        } catch (WellnessRallaDexImpl$NullPointerException e) {
            return null;
        }
    }

    /**
     * Overwrites the previous entity; null clears it.
     */
    @Override
    public void set(WellnessEntity wellnessEntity) {
        try {
            setValue(wellnessEntity);
        } catch (WellnessRallaDexImpl$NullPointerException ignored) {

        }
    }
}
