package app.ralladex

import com.elrifen.d_entity.bean.DateTimeValue
import com.elrifen.d_entity.bean.NotificationMessageEntity
import com.elrifen.ezreceipts.bean.Notification
import java.text.ParseException

class NotificationTranslator {
    companion object {
        @Throws(ParseException::class)
        fun toNotifications(notifications: List<*>?): MutableList<Notification> {
            val mappedNotifications: MutableList<Notification> = ArrayList()
            if (notifications != null) {
                for (inotification in notifications) {
                    val notification_ = inotification as NotificationMessageEntity
                    val notification = Notification()
                    notification.setEmployeeId(notification_.getMessageId())
                    notification.setEmployeeEventId(notification_.employeeId2)
                    notification.setNotificationType(notification_.getNotificationType())
                    notification.setBenefitType(notification_.eventId)
                    notification.setParentTransactionId(notification_.employeeEventId2)
                    notification.setTransactionType(notification_.detailText)
                    // Expects the MM/dd/yyyy HH:mm:ss format. A ParseException here ends the whole
                    // conversion, and no partial list is returned.
                    notification.setSentDate(
                        DateTimeValue.parse2(
                            notification_.sentDate,
                            "MM/dd/yyyy HH:mm:ss"
                        )
                    )
                    notification.setTitle(notification_.getTitle())
                    notification.setSecureSummary(notification_.getSecureSummary())
                    notification.setMessageDetails(notification_.body)
                    mappedNotifications.add(notification)
                }
            }
            return mappedNotifications
        }
    }
}
