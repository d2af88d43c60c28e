/*
 * Supplies TwoFaAuthStore instances: createValue constructs a new store, or returns null if
 * TwoFaAuthRallaDexImplProvider$Exception is thrown.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.TwoFaAuthRallaDexImplProvider$Exception;

public final class TwoFaAuthStoreProvider extends LazyValueProvider<TwoFaAuthStore> {
    @Override
    protected TwoFaAuthStore createValue() {
        try {
            return new TwoFaAuthStore();
        } catch (TwoFaAuthRallaDexImplProvider$Exception e) {
            return null;
        }
    }
}
