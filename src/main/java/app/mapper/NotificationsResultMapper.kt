/*
 * Copies each push notification message into a NotificationMessageEntity, field by field and in
 * input order. The result is never null: null data or a null message list both give an empty list.
 */
package app.mapper

import app.dto.PushNotificationMessages
import com.elrifen.d_entity.bean.NotificationMessageEntity
import com.elrifen.ezreceipts.a_framework.storage.mappers.NotificationsResultToEntityResultMapper

class NotificationsResultMapper : ResultMapper()  {

    public override fun map(pushNotificationMessages: Any?): Any? {
        try {
            // The nullable cast lets null result data reach mapNotifications instead of failing.
            return mapNotifications(pushNotificationMessages as PushNotificationMessages?)
        } catch (ignored: NotificationsResultToEntityResultMapper.ParseException) {
        }
        return null
    }

    protected fun mapNotifications(inData: PushNotificationMessages?): List<NotificationMessageEntity>? {
        val entityList =
            ArrayList<NotificationMessageEntity>()
        // Returning the empty list rather than null lets callers iterate without a null check.
        if (inData == null) {
            return entityList
        }
        val messages = inData.pushNotificationMessages
        if (messages != null) {
            for (message in messages) {
                // The arguments are positional, so their order must match the
                // NotificationMessageEntity constructor.
                val messageEntity = NotificationMessageEntity(
                    message.employeeId,
                    message.employeeEventId,
                    message.notificationType,
                    message.benefitType,
                    message.parentTransactionId,
                    message.transactionType,
                    message.sentDate,
                    message.title,
                    message.secureSummary,
                    message.messageDetails
                )
                entityList.add(messageEntity)
            }
        }
        return entityList
    }
}
