/*
 * Turns stored NotificationMessageEntity items into Notification beans field by field, with the
 * sent date parsed from text. A null list yields an empty result.
 */
package app.ralladex

import com.elrifen.d_entity.bean.DateTimeValue
import com.elrifen.d_entity.bean.NotificationMessageEntity
import com.elrifen.ezreceipts.bean.Notification
import java.text.ParseException

class NotificationTranslator {
    companion object {
        /**
         * Each element must be a NotificationMessageEntity, or the cast throws ClassCastException.
         * The output keeps the input's order and size.
         */
        @Throws(ParseException::class)
        fun toNotifications(notifications: List<*>?): MutableList<Notification> {
            val mappedNotifications: MutableList<Notification> = ArrayList()
            if (notifications != null) {
                for (inotification in notifications) {
                    val notification_ = inotification as NotificationMessageEntity
                    val notification = Notification()
                    notification.setEmployeeId(notification_.messageId)
                    notification.setEmployeeEventId(notification_.employeeId)
                    notification.setNotificationType(notification_.notificationType)
                    notification.setBenefitType(notification_.eventId)
                    notification.setParentTransactionId(notification_.employeeEventId)
                    notification.setTransactionType(notification_.detailText)
                    // sentDate must follow the MM/dd/yyyy HH:mm:ss pattern. If the parse throws,
                    // nothing here catches it, so the whole conversion fails and no list is
                    // returned.
                    notification.setSentDate(
                        DateTimeValue.parse(
                            notification_.sentDate,
                            "MM/dd/yyyy HH:mm:ss"
                        )
                    )
                    notification.setTitle(notification_.title)
                    notification.setSecureSummary(notification_.secureSummary)
                    notification.setMessageDetails(notification_.body)
                    mappedNotifications.add(notification)
                }
            }
            return mappedNotifications
        }
    }
}
