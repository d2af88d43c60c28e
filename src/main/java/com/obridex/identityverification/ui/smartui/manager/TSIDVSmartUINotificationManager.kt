package com.obridex.identityverification.ui.smartui.manager

import com.obridex.identityverification.ITSIdentityVerificationMosaicUIStatus
import com.obridex.identityverification.ITSIdentityVerificationStatus

/**
 * SmartUI Notification Manager
 */
internal abstract class TSIDVSmartUINotificationManager {
    abstract fun addSmartUIListener(listener: ITSIdentityVerificationMosaicUIStatus)

    abstract fun removeSmartUIListener(listener: ITSIdentityVerificationMosaicUIStatus)

    private val recaptureDialogListener : MutableList<ITSIdentityVerificationStatus> = mutableListOf()
    /**
     * Returns the live backing list, not a copy; changes made through it alter the registered
     * listeners.
     */
    val recaptureDialogListenerList : MutableList<ITSIdentityVerificationStatus>
        get() = recaptureDialogListener


    /**
     * Add listener to know the result of verification.
     */
    fun addRecaptureDialogListener(listener: ITSIdentityVerificationStatus) {
        // add the listener only if no listener of the same class is registered yet
        if (
            recaptureDialogListener.find {
                // Compared by runtime class, so the first instance of a class stays and later
                // instances are dropped even if they are different objects.
                it::class == listener::class
            } == null
        ) {
            recaptureDialogListener.add(element = listener)
        }
    }
}
