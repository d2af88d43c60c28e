/*
 * Gson model of a list of push notification messages, each tying an employee and event to a
 * transaction, with type, sent date, title, summary and details.
 */
package app.dto

import com.google.gson.annotations.SerializedName

class PushNotificationMessages {
    @JvmField
    @SerializedName("pushNotificationMessages")
    var pushNotificationMessages: List<PushNotificationMessage>? = null
    /**
     * Nested, not inner, so Gson can create it through its no-arg constructor; absent keys keep 0
     * or empty-string defaults.
     */
    class PushNotificationMessage {
        @JvmField
        @SerializedName("employeeID")
        var employeeId : Long = 0
        @JvmField
        @SerializedName("employeeEventID")
        var employeeEventId: Long = 0
        @JvmField
        @SerializedName("notificationType")
        var notificationType: String = ""
        @JvmField
        @SerializedName("benefitType")
        var benefitType: Long = 0
        @JvmField
        @SerializedName("parentTransactionID")
        var parentTransactionId : Long = 0
        @JvmField
        @SerializedName("transactionType")
        var transactionType: String = ""
        @JvmField
        @SerializedName("sentDate")
        var sentDate: String = ""
        @JvmField
        @SerializedName("title")
        var title: String = ""
        @JvmField
        @SerializedName("secureSummary")
        var secureSummary: String = ""
        @JvmField
        @SerializedName("messageDetails")
        var messageDetails: String = ""
    }
}
