package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.ReimbursementTempRallaDexImpl;
import com.elrifen.ezreceipts.a_framework.storage.volatil.ReimbursementTempRallaDexProvider$IOException;

public final class ReimbursementTempStoreProvider extends LazyValueProvider<ReimbursementTempRallaDexImpl> {
    /**
     * Each call constructs a new ReimbursementTempRallaDexImpl; a null result comes only
     * from the catch branch.
     */
    @Override
    protected ReimbursementTempRallaDexImpl createValue() {
        try {
            return new ReimbursementTempRallaDexImpl();
        } catch (ReimbursementTempRallaDexProvider$IOException e) {
            return null;
        }
    }
}
