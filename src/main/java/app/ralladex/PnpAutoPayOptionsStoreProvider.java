package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.PnpAutoPayOptionsRallaDexImplProvider$ParseException;

public final class PnpAutoPayOptionsStoreProvider extends LazyValueProvider<PnpAutoPayOptionsStorage> {
    /**
     * Each call yields a new PnpAutoPayOptionsStorage; only the catch branch returns null.
     */
    @Override
    protected PnpAutoPayOptionsStorage createValue() {
        try {
            return new PnpAutoPayOptionsStorage();
        } catch (PnpAutoPayOptionsRallaDexImplProvider$ParseException e) {
            return null;
        }
    }
}
