/*
 * Splits notification messages between two injected collaborators. Fetches go to the remote
 * storage, which builds a Single from the caller's token and URL, while writes go to the local
 * notification provider. Only the nested IOException is caught: a failed write becomes a no-op and
 * a failed fetch becomes a null result.
 */
package com.elrifen.b_adapter.repository.notifications

import repository.NotificationMessagesRepository
import com.elrifen.d_entity.bean.NotificationMessageEntity
import io.reactivex.Single
import java.text.ParseException
import javax.inject.Inject
import notificationstorage.NotificationMessagesStorage
import notifications.NotificationProvider

class NotificationMessagesRepositoryImpl : NotificationMessagesRepository {

    open class IOException : RuntimeException()

    @Inject
    lateinit var notificationMessagesRemoteStorage: NotificationMessagesStorage

    @Inject
    lateinit var notificationMessagesRallaDex: NotificationProvider

    /**
     * The annotation declares java.text.ParseException for Java callers, but the body only catches
     * the nested IOException.
     */
    @Throws(ParseException::class)
    override fun setNotificationMessages(notificationMessageEntity: List<NotificationMessageEntity>) {
        try {
            notificationMessagesRallaDex.setNotifications(notificationMessageEntity)
        } catch (e: IOException) {
        }
    }

    override fun getNotificationMessages(userToken: String, url: String): Single<*>? = try {
        notificationMessagesRemoteStorage.fetchNotificationMessages(userToken, url)
    } catch (e: IOException) {
        // A null Single appears only when the fetch call throws the nested IOException
        // synchronously.
        null
    }
}
