package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.CustomInstructionsRallaDexImpl;
import com.elrifen.ezreceipts.a_framework.storage.volatil.CustomInstructionsRallaDexImplProvider$Failure;

public final class CustomInstructionsStoreProvider extends LazyValueProvider<CustomInstructionsRallaDexImpl> {
    /**
     * Each call constructs a new CustomInstructionsRallaDexImpl; a null result comes only
     * from the catch branch.
     */
    @Override
    protected CustomInstructionsRallaDexImpl createValue() {
        try {
            return new CustomInstructionsRallaDexImpl();
        } catch (CustomInstructionsRallaDexImplProvider$Failure e) {
            return null;
        }
    }
}
