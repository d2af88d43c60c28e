/*
 * Supplies DataImportStore instances: createValue constructs a new store, or returns null when
 * DataImportRallaDexProvider$ArrayOutOfBoundsException is thrown.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.DataImportRallaDexProvider$ArrayOutOfBoundsException;

public final class DataImportStoreProvider extends LazyValueProvider<DataImportStore> {
    @Override
    protected DataImportStore createValue() {
        try {
            return new DataImportStore();
        } catch (DataImportRallaDexProvider$ArrayOutOfBoundsException e) {
            return null;
        }
    }
}
