package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.ClaimsAiRallaDexImpl;
import com.elrifen.ezreceipts.a_framework.storage.volatil.ClaimsAiRallaDexImplStorageProvider$NullPointerException;

public final class ClaimsAiStoreProvider extends LazyValueProvider<ClaimsAiRallaDexImpl> {
    /**
     * Each call constructs a new ClaimsAiRallaDexImpl; a null result comes only from the
     * catch branch.
     */
    @Override
    protected ClaimsAiRallaDexImpl createValue() {
        try {
            return new ClaimsAiRallaDexImpl();
        } catch (ClaimsAiRallaDexImplStorageProvider$NullPointerException e) {
            return null;
        }
    }
}
