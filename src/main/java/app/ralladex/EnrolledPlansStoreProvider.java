/*
 * Supplies EnrolledPlansStorage instances: createValue constructs a new one, or returns null if
 * EnrolledPlansRallaDexImplProvider$IOException is thrown.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.EnrolledPlansRallaDexImplProvider$IOException;

public final class EnrolledPlansStoreProvider extends LazyValueProvider<EnrolledPlansStorage> {
    @Override
    protected EnrolledPlansStorage createValue() {
        try {
            return new EnrolledPlansStorage();
        } catch (EnrolledPlansRallaDexImplProvider$IOException e) {
            return null;
        }
    }
}
