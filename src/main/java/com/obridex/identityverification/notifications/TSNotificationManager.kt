/*
 * Creates one notification controller when this object is first accessed, which also starts its
 * collectors, and forwards callback registrations to that controller.
 */
package com.obridex.identityverification.notifications

import com.obridex.identityverification.notifications.callback.IdvCallback

internal object TSNotificationManager {
    open class Exception : RuntimeException()

    private val notificationController = TSNotificationController()

    fun registerForStatus(identityVerificationCallback: IdvCallback) {
        notificationController.registerForStatus(identityVerificationCallback)
    }
}
