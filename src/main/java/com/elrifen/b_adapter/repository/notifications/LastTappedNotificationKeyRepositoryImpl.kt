/*
 * Writes and reads the key of the last tapped notification through the injected storage for
 * LastTappedKeyRepository. A caught nested IOException turns a write into a no-op and a read into
 * null.
 */
package com.elrifen.b_adapter.repository.notifications

import app.repository.LastTappedKeyRepository
import com.elrifen.d_entity.bean.NotificationMessageEntity
import javax.inject.Inject
import v9.LastTappedNotificationKeyStorage

class LastTappedNotificationKeyRepositoryImpl : LastTappedKeyRepository {

    open class IOException : RuntimeException()

    @Inject
    lateinit var lastTappedNotificationKeyRallaDex: LastTappedNotificationKeyStorage

    /**
     * A null key is forwarded unchanged to the storage.
     */
    override fun setKey(lastTappedNotificationKey: NotificationMessageEntity.StorageKey?) {
        try {
            lastTappedNotificationKeyRallaDex.set(lastTappedNotificationKey)
        } catch (e: IOException) {
        }
    }

    override fun getKey(): NotificationMessageEntity.StorageKey? = try {
        lastTappedNotificationKeyRallaDex.get()
    } catch (e: IOException) {
        // This null cannot be distinguished from a null that the storage itself returns.
        null
    }
}
