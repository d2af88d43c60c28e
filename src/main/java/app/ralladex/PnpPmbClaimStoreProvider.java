package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.PnpPmbClaimRallaDexImplProvider$ArrayOutOfBoundsException;

public final class PnpPmbClaimStoreProvider extends LazyValueProvider<PnpPmbClaimStore> {
    /**
     * Each call yields a new PnpPmbClaimStore; only the catch branch returns null.
     */
    @Override
    protected PnpPmbClaimStore createValue() {
        try {
            return new PnpPmbClaimStore();
        } catch (PnpPmbClaimRallaDexImplProvider$ArrayOutOfBoundsException e) {
            return null;
        }
    }
}
