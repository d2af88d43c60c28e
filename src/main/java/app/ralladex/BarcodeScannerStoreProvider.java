/*
 * Supplies BarcodeValidationStore instances to a raw LazyValueProvider: createValue builds a new
 * store, or returns null on BarcodeScannerRallaDexProvider$NullPointerException.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.BarcodeScannerRallaDexProvider$NullPointerException;

public final class BarcodeScannerStoreProvider extends LazyValueProvider {
    @Override
    protected BarcodeValidationStore createValue() {
        try {
            return new BarcodeValidationStore();
        } catch (BarcodeScannerRallaDexProvider$NullPointerException e) {
            return null;
        }
    }
}
