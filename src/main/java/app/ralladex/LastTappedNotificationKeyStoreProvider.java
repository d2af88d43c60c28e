/*
 * Supplies LastTappedNotificationKeyStore instances: createValue constructs a new store each call,
 * or returns null when LastTappedNotificationKeyRallaDexProvider$Failure is thrown.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.LastTappedNotificationKeyRallaDexProvider$Failure;

public final class LastTappedNotificationKeyStoreProvider extends LazyValueProvider<LastTappedNotificationKeyStore> {
    @Override
    protected LastTappedNotificationKeyStore createValue() {
        try {
            return new LastTappedNotificationKeyStore();
        } catch (LastTappedNotificationKeyRallaDexProvider$Failure e) {
            return null;
        }
    }
}
