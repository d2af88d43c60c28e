/*
 * Supplies PnpAutoPayOptionsStore instances to a raw LazyValueProvider: createValue builds a new
 * store, or returns null on PnpAutoPayOptionsRallaDexImplProvider$ParseException.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.PnpAutoPayOptionsRallaDexImplProvider$ParseException;

public final class PnpAutoPayOptionsStoreProvider extends LazyValueProvider {
    @Override
    protected PnpAutoPayOptionsStore createValue() {
        try {
            return new PnpAutoPayOptionsStore();
        } catch (PnpAutoPayOptionsRallaDexImplProvider$ParseException e) {
            return null;
        }
    }
}
