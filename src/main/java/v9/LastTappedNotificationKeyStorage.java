package v9;

import com.elrifen.d_entity.bean.NotificationMessageEntity;

/**
 * Holds the key of the notification the user tapped last.
 */
public interface LastTappedNotificationKeyStorage {
    void set(NotificationMessageEntity.StorageKey storageKey);

    NotificationMessageEntity.StorageKey get();
}
