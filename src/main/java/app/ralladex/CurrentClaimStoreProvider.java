package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.CurrentClaimRallaDexImpl;
import com.elrifen.ezreceipts.a_framework.storage.volatil.CurrentClaimRallaDexProvider$Failure;

public final class CurrentClaimStoreProvider extends LazyValueProvider<CurrentClaimRallaDexImpl> {
    /**
     * Each call constructs a new CurrentClaimRallaDexImpl; null comes only from the catch
     * branch.
     */
    @Override
    protected CurrentClaimRallaDexImpl createValue() {
        try {
            return new CurrentClaimRallaDexImpl();
        } catch (CurrentClaimRallaDexProvider$Failure e) {
            return null;
        }
    }
}
