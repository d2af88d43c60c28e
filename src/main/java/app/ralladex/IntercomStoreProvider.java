/*
 * Supplies IntercomStore instances: createValue constructs a new store, or returns null if
 * IntercomRallaDexProvider$Exception is thrown.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.IntercomRallaDexProvider$Exception;

public final class IntercomStoreProvider extends LazyValueProvider<IntercomStore> {
    @Override
    protected IntercomStore createValue() {
        try {
            return new IntercomStore();
        } catch (IntercomRallaDexProvider$Exception e) {
            return null;
        }
    }
}
