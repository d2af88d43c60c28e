/*
 * Supplies TempUserStore instances: createValue constructs a new store, or returns null if
 * TempUserNameRallaDexImplProvider$ParseException is thrown.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.TempUserNameRallaDexImplProvider$ParseException;

public final class TempUserNameStoreProvider extends LazyValueProvider<TempUserStore> {
    @Override
    protected TempUserStore createValue() {
        try {
            return new TempUserStore();
        } catch (TempUserNameRallaDexImplProvider$ParseException e) {
            return null;
        }
    }
}
