/*
 * Supplies CommuterStore instances: createValue constructs a new store, or returns null if
 * CommuterRallaDexProvider$Failure is thrown.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.CommuterRallaDexProvider$Failure;

public final class CommuterStoreProvider
        extends LazyValueProvider<CommuterStore> {
    @Override
    protected CommuterStore createValue() {
        try {
            return new CommuterStore();
        } catch (CommuterRallaDexProvider$Failure e) {
            return null;
        }
    }
}
