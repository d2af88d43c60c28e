/*
 * Supplies StatesStore instances: createValue constructs a new store each call, or returns null on
 * StatesRallaDexImplProvider$ArrayOutOfBoundsException.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.StatesRallaDexImplProvider$ArrayOutOfBoundsException;

public final class StatesStoreProvider extends LazyValueProvider<StatesStore> {
    @Override
    protected StatesStore createValue() {
        try {
            return new StatesStore();
        } catch (StatesRallaDexImplProvider$ArrayOutOfBoundsException e) {
            return null;
        }
    }
}
