/*
 * Supplies PnpRolloverClaimsHeadersCountStore instances: createValue constructs a new store each
 * call, or returns null when PnpRolloverClaimsHeadersCountRallaDexImplProvider$Exception is
 * thrown.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.PnpRolloverClaimsHeadersCountRallaDexImplProvider$Exception;

public final class PnpRolloverClaimsHeadersCountStoreProvider extends LazyValueProvider<PnpRolloverClaimsHeadersCountStore> {
    @Override
    protected PnpRolloverClaimsHeadersCountStore createValue() {
        try {
            return new PnpRolloverClaimsHeadersCountStore();
        } catch (PnpRolloverClaimsHeadersCountRallaDexImplProvider$Exception e) {
            return null;
        }
    }
}
