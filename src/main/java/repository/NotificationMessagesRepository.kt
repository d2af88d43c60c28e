package repository

import com.elrifen.d_entity.bean.NotificationMessageEntity
import io.reactivex.Single

/**
 * The push notification messages of the user (NotificationMessagesRepositoryImpl).
 */
interface NotificationMessagesRepository {

    fun setNotificationMessages(notificationMessageEntity: List<NotificationMessageEntity>)

    fun getNotificationMessages(userToken: String, url: String): Single<*>?
}
