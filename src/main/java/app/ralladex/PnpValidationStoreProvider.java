/*
 * Supplies PnpValidationErrorsStore instances to a raw LazyValueProvider: createValue builds a new
 * store, or returns null on PnpValidationRallaDexImplProvider$IOException.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.PnpValidationRallaDexImplProvider$IOException;

public final class PnpValidationStoreProvider
        extends LazyValueProvider {
    @Override
    protected PnpValidationErrorsStore createValue() {
        try {
            return new PnpValidationErrorsStore();
        } catch (PnpValidationRallaDexImplProvider$IOException e) {
            return null;
        }
    }
}
