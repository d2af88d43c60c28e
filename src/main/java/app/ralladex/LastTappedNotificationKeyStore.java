/*
 * Remembers a single NotificationMessageEntity.StorageKey in memory for
 * LastTappedNotificationKeyStorage; each set replaces the previous key, and get returns the latest
 * one.
 */
package app.ralladex;

import com.elrifen.d_entity.bean.NotificationMessageEntity;
import com.elrifen.ezreceipts.a_framework.storage.volatil.LastTappedNotificationKeyRallaDexImpl$Failure;

import v9.LastTappedNotificationKeyStorage;

public final class LastTappedNotificationKeyStore extends ValueHolder
        implements LastTappedNotificationKeyStorage {


    @Override
    public void set(NotificationMessageEntity.StorageKey storageKey) {
        try {
            setValue(storageKey);
        } catch (LastTappedNotificationKeyRallaDexImpl$Failure ignored) {

        }
    }

    @Override
    public NotificationMessageEntity.StorageKey get() {
        try {
            // Yields null before any key has been stored, as the inherited ValueHolder field
            // starts null.
            return (NotificationMessageEntity.StorageKey) getValue();
        } catch (LastTappedNotificationKeyRallaDexImpl$Failure e) {
            return null;
        }
    }
}
