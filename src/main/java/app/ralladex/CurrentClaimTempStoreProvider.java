package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.CurrentClaimTempRallaDexImpl;
import com.elrifen.ezreceipts.a_framework.storage.volatil.CurrentClaimTempRallaDexProvider$ParseException;

public final class CurrentClaimTempStoreProvider extends LazyValueProvider<CurrentClaimTempRallaDexImpl> {
    /**
     * Each call constructs a new CurrentClaimTempRallaDexImpl; a null result comes only
     * from the catch branch.
     */
    @Override
    protected CurrentClaimTempRallaDexImpl createValue() {
        try {
            return new CurrentClaimTempRallaDexImpl();
        } catch (CurrentClaimTempRallaDexProvider$ParseException e) {
            return null;
        }
    }
}
