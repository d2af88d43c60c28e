/*
 * Declares a getter and a setter for one notification message storage key.
 */
package app.repository;

import com.elrifen.d_entity.bean.NotificationMessageEntity;

public interface LastTappedKeyRepository {

    NotificationMessageEntity.StorageKey getKey();

    void setKey(NotificationMessageEntity.StorageKey key);
}
