package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.PnpPmbClaimRallaDexImplProvider$ArrayOutOfBoundsException;

public final class PnpPmbClaimStoreProvider extends LazyValueProvider<PnpPmbClaimStorage> {
    /**
     * Each call yields a new PnpPmbClaimStorage; only the catch branch returns null.
     */
    @Override
    protected PnpPmbClaimStorage createValue() {
        try {
            return new PnpPmbClaimStorage();
        } catch (PnpPmbClaimRallaDexImplProvider$ArrayOutOfBoundsException e) {
            return null;
        }
    }
}
