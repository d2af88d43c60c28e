package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.ClaimsAndActivityRallaDexImpl;
import com.elrifen.ezreceipts.a_framework.storage.volatil.ClaimsAndActivityRallaDexProvider$Failure;

public final class ClaimsAndActivityStoreProvider extends LazyValueProvider<ClaimsAndActivityRallaDexImpl> {
    /**
     * Each call constructs a new ClaimsAndActivityRallaDexImpl; a null result comes only
     * from the catch branch.
     */
    @Override
    protected ClaimsAndActivityRallaDexImpl createValue() {
        try {
            return new ClaimsAndActivityRallaDexImpl();
        } catch (ClaimsAndActivityRallaDexProvider$Failure e) {
            return null;
        }
    }

}
