/*
 * Groups three optional messages for payment reminders, due notices and confirmations.
 */
package com.elrifen.d_entity.bean

class CustomPaymentCalendarMessagesEntity(
    var paymentReminder: MessageEntity? = null,
    var paymentDue: MessageEntity? = null,
    var paymentConfirmation: MessageEntity? = null
)
