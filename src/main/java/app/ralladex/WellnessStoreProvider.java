/*
 * Supplies WellnessStore instances: createValue constructs a new store, or returns null if
 * WellnessRallaDexProvider$Exception is thrown.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.WellnessRallaDexProvider$Exception;

public final class WellnessStoreProvider extends LazyValueProvider<WellnessStore> {
    @Override
    protected WellnessStore createValue() {
        try {
            return new WellnessStore();
        } catch (WellnessRallaDexProvider$Exception e) {
            return null;
        }
    }
}
