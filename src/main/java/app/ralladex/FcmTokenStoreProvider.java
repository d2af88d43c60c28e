/*
 * Supplies FcmTokenStorage instances: createValue constructs a new one, or returns null if
 * FcmTokenRallaDexProvider$Failure is thrown.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.FcmTokenRallaDexProvider$Failure;

public final class FcmTokenStoreProvider extends LazyValueProvider<FcmTokenStorage> {
    @Override
    protected FcmTokenStorage createValue() {
        try {
            return new FcmTokenStorage();
        } catch (FcmTokenRallaDexProvider$Failure e) {
            return null;
        }
    }
}
