package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.BarcodeScannerRallaDexProvider$NullPointerException;

/**
 * Supplies BarcodeValidationStorage; each createValue call builds a new one, null only from the
 * catch.
 */
public final class BarcodeScannerStoreProvider extends LazyValueProvider<BarcodeValidationStorage> {
    @Override
    protected BarcodeValidationStorage createValue() {
        try {
            return new BarcodeValidationStorage();
        } catch (BarcodeScannerRallaDexProvider$NullPointerException e) {
            return null;
        }
    }
}
