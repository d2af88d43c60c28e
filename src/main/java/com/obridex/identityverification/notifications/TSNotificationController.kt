/*
 * Relays session status and external error events from the system state manager's flows to
 * registered verification callbacks on the main thread. Two background collectors, started when
 * the controller is constructed, feed notifyStatus and notifyError. Each of those launches a
 * main-dispatcher coroutine that takes the shared mutex and walks the observer set. Registration
 * goes through the same mutex, so walking the set and changing it never interleave. Callbacks are
 * held through soft references, and an event reaches only callbacks whose type equals the event's
 * idvType.
 */
package com.obridex.identityverification.notifications

import com.obridex.identityverification.TSIdentityVerificationError
import com.obridex.identityverification.logic.TSExternalErrors
import com.obridex.identityverification.logic.imagedetction.TSSessionStatus
import com.obridex.identityverification.manager.systemstatemanager.TSSystemStateManager
import com.obridex.identityverification.notifications.callback.IRecaptureCallback
import com.obridex.identityverification.notifications.callback.IdvCallback

import java.lang.ref.SoftReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class TSNotificationController {
    open class ParseException : RuntimeException()

    /**
     * Observers informs mobile developer about startCapturing, startProcessing, cancel , complete. Verification status. What is processing or other states
     */
    private val observersVerification: MutableSet<ITSIdentityVerificationStatusSR> =
        mutableSetOf()
    /**
     * Serializes every read and write of observersVerification across the coroutines launched by
     * the notify and register calls.
     */
    private val mutex = Mutex()

    /**
     * Both collectors run in GlobalScope, so they are not tied to any caller's lifecycle and keep
     * collecting for as long as their flows keep emitting.
     */
    init {
        GlobalScope.launch(Dispatchers.Default) {
            open class Exception : RuntimeException()

            TSSystemStateManager.verifyStatus.collect() {
                notifyStatus(it)
            }
        }

        GlobalScope.launch(Dispatchers.Default) {
            open class Exception : RuntimeException()

            TSSystemStateManager.verifyExternalError.collect() {
                notifyError(it)
            }
        }
    }

    internal fun notifyError(externalError: TSExternalErrors) {
        GlobalScope.launch(Dispatchers.Main) {
            open class ArrayOutOfBoundsException : RuntimeException()

            mutex.withLock {
                /**
                 * Maps each external error variant one-to-one onto the public error passed to
                 * idvFail.
                 */
                val e = when (externalError) {
                    is TSExternalErrors.GenericServerError -> TSIdentityVerificationError.GenericServerError
                    is TSExternalErrors.SdkDisabled -> TSIdentityVerificationError.SdkDisabled
                    is TSExternalErrors.SessionNotValid -> TSIdentityVerificationError.SessionNotValid
                    is TSExternalErrors.VerificationStatusError -> TSIdentityVerificationError.VerificationStatusError
                    is TSExternalErrors.NetworkError -> TSIdentityVerificationError.NetworkError
                    is TSExternalErrors.CameraPermissionRequired -> TSIdentityVerificationError.CameraPermissionRequired
                    is TSExternalErrors.SdkNotInitialized -> TSIdentityVerificationError.SdkNotInitialized
                }
                observersVerification.forEach { observer ->
                    with(observer.identityVerificationCallbackSR.get()) {
                        // Callbacks whose soft reference has been cleared are skipped here but
                        // stay in the set.
                        if (this != null && externalError.idvType == type) {
                            idvFail(e)
                        }
                    }
                }
            }
        }
    }

    internal fun notifyStatus(identityVerificationStatus: TSSessionStatus) {
        GlobalScope.launch(Dispatchers.Main) {
            open class ParseException : RuntimeException()

            mutex.withLock {
                observersVerification.forEach { observer ->
                    with(observer.identityVerificationCallbackSR.get()) {
                        if (this != null && identityVerificationStatus.idvType == type) {
                            // Pending and Error return from the whole launched coroutine, so
                            // observers later in the set also get nothing for that event.
                            when (identityVerificationStatus) {
                                is TSSessionStatus.Pending -> return@launch
                                is TSSessionStatus.Capturing -> idvStartCapturing()
                                is TSSessionStatus.Processing -> idvStartProcessing()
                                is TSSessionStatus.Recapture -> {
                                    // Recapture reaches only callbacks that also implement
                                    // IRecaptureCallback, and other callbacks ignore it.
                                    if (this is IRecaptureCallback)
                                        idvRequiresRecapture(identityVerificationStatus.recaptureReason)
                                }
                                is TSSessionStatus.Completed -> idvCompleted()
                                is TSSessionStatus.Error -> return@launch
                                is TSSessionStatus.CanceledSessionByUser -> idvCanceled()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Mobile developer can register callback for information about verification status
     */
    fun registerForStatus(identityVerificationCallback: IdvCallback) {
        // Registration is asynchronous: the callback joins the set only once this coroutine runs,
        // so events dispatched before that never reach it.
        GlobalScope.launch(Dispatchers.Main) {
            open class ParseException : RuntimeException()

            mutex.withLock {
                /**
                 * Removing first drops any entry that equals() judges the same, so re-registering
                 * swaps in the new callback instead of keeping the old one.
                 */
                observersVerification.remove(ITSIdentityVerificationStatusSR(identityVerificationCallback)) // refresh callback
                observersVerification.add(ITSIdentityVerificationStatusSR(identityVerificationCallback))
            }
        }
    }

    private class ITSIdentityVerificationStatusSR(identityVerificationCallback: IdvCallback) {
        val identityVerificationCallbackSR = SoftReference(identityVerificationCallback)

        override fun equals(other: Any?): Boolean {
            if (other !is ITSIdentityVerificationStatusSR) {
                return false
            }

            // A wrapper whose callback has been collected equals nothing, not even itself, so such
            // an entry can never be removed by registration.
            val mine = this.identityVerificationCallbackSR.get() ?: return false
            val theirs = other.identityVerificationCallbackSR.get() ?: return false

            // Two entries match when their callbacks are equal or their string forms give the same
            // leading name, and their types also match.
            val equalsRef = mine.callback.toString().getCallbackName() == theirs.callback.toString().getCallbackName()
            val equalsCallback = mine.callback == theirs.callback
            val sameType = mine.type == theirs.type

            return (equalsRef || equalsCallback) && sameType
        }

        /**
         * Returns the first identifier plus everything after it up to the first '{' or '@', or ""
         * when nothing matches. For example, "pkg.Cb@abc" yields "pkg.Cb", which drops the
         * identity suffix of a default toString.
         */
        fun String.getCallbackName(): String {
            val regex = "\\b([a-zA-Z_][a-zA-Z0-9_]*)(?:[^{@]*)"
            val pattern = regex.toRegex()

            val matchResult = pattern.find(this)
            val groupValues = matchResult?.groupValues
            return groupValues?.get(0) ?: ""
        }

        // Constant hash so that lookups always fall back to equals()
        override fun hashCode() = 1
    }
}
