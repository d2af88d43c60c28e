/*
 * Supplies ResumeSessionStore instances: createValue constructs a new store, or returns null if
 * ResumeSessionRallaDexProvider$Exception is thrown.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.ResumeSessionRallaDexProvider$Exception;

public final class ResumeSessionStoreProvider extends LazyValueProvider<ResumeSessionStore> {
    @Override
    protected ResumeSessionStore createValue() {
        try {
            return new ResumeSessionStore();
        } catch (ResumeSessionRallaDexProvider$Exception e) {
            return null;
        }
    }
}
