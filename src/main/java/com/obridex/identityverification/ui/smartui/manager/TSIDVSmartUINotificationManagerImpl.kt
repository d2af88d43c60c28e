/*
 * Turns SmartUI events into callbacks on public status listeners. On first use, the init block
 * launches a GlobalScope coroutine on the IO dispatcher. That coroutine collects
 * smartUISystemManager.smartUIEvents and hands each event to every registered listener on the main
 * dispatcher. Listeners hear only of Failed events (with the error mapped to the public error
 * type), Canceling and Completed. The add and remove overrides change the same set the collector
 * reads.
 */
package com.obridex.identityverification.ui.smartui.manager

import com.obridex.identityverification.ITSIdentityVerificationMosaicUIStatus
import com.obridex.identityverification.TSIdentityVerificationError
import com.obridex.identityverification.ui.smartui.models.SmartUIEvent
import com.obridex.identityverification.ui.smartui.models.SmartUIFailedError

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArraySet

internal object TSIDVSmartUINotificationManagerImpl : TSIDVSmartUINotificationManager() {

    init {
        // Forward every SmartUI event to each registered listener on the main thread
        GlobalScope.launch(Dispatchers.IO) {
            // Delivery is sequential: withContext suspends until the listener returns. So one
            // listener gets an event before the next one does, and the next event is collected
            // only after all listeners have handled this one.
            smartUISystemManager.smartUIEvents.collect { event ->
                smartUIListeners.forEach { listener ->
                    withContext(Dispatchers.Main) {
                        when (event) {
                            is SmartUIEvent.OnCompleted, is SmartUIEvent.Consent -> {
                                // Do Nothing
                            }
                            is SmartUIEvent.Failed -> {
                                // Each failure reason maps one to one to the public error with the
                                // same name. There is no else branch, so a new SmartUIFailedError
                                // value must get its own line here before this compiles.
                                val error = when (event.error) {
                                    SmartUIFailedError.GenericServerError -> TSIdentityVerificationError.GenericServerError
                                    SmartUIFailedError.CameraPermissionRequired -> TSIdentityVerificationError.CameraPermissionRequired
                                    SmartUIFailedError.SdkDisabled -> TSIdentityVerificationError.SdkDisabled
                                    SmartUIFailedError.SessionNotValid -> TSIdentityVerificationError.SessionNotValid
                                    SmartUIFailedError.VerificationStatusError -> TSIdentityVerificationError.VerificationStatusError
                                    SmartUIFailedError.NetworkError -> TSIdentityVerificationError.NetworkError
                                    SmartUIFailedError.SdkNotInitialized -> TSIdentityVerificationError.SdkNotInitialized
                                }
                                listener.mosaicUIVerificationFailed(error)
                            }
                            is SmartUIEvent.None, is SmartUIEvent.Preparation, is SmartUIEvent.Processing, is SmartUIEvent.Recapture -> {
                                // Not reported to listeners
                            }
                            is SmartUIEvent.Canceling -> {
                                listener.mosaicUIVerificationCanceled()
                            }
                            is SmartUIEvent.CameraPermissionRequired, is SmartUIEvent.CameraPermissionNeeded, is SmartUIEvent.CameraPermissionSettings, is SmartUIEvent.IDVFlow, is SmartUIEvent.RecaptureIDVFlow, is SmartUIEvent.OnFailed -> {
                                // Not reported to listeners
                            }
                            // Completed is matched as a single object rather than by type.
                            // OnCompleted and OnFailed above are dropped, so listeners hear only
                            // of Completed and Failed.
                            SmartUIEvent.Completed -> {
                                listener.mosaicUIVerificationCompleted()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The collector iterates over a snapshot, so adding or removing a listener during dispatch
     * only affects later events. Adding the same listener twice keeps one entry.
     */
    private val smartUIListeners = CopyOnWriteArraySet<ITSIdentityVerificationMosaicUIStatus>()

    override fun addSmartUIListener(listener: ITSIdentityVerificationMosaicUIStatus) {
        smartUIListeners.add(listener)
    }

    override fun removeSmartUIListener(listener: ITSIdentityVerificationMosaicUIStatus) {
        smartUIListeners.remove(listener)
    }
}
