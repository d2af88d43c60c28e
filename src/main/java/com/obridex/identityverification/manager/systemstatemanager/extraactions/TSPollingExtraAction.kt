/*
 * Polls the detection provider's checkStatus about once a second, only while an activity is in the
 * foreground, and turns the result into either a polling result or a generic server error. The
 * constructor registers lifecycle callbacks and opens a foreground gate. onActivityPaused swaps in
 * a closed gate and onActivityResumed opens it. start awaits the gate each round, stops on
 * Completed or Recapture or when the round budget runs out, and unregisters the callbacks on exit.
 * pollingCount is never reset, so a second start call begins with the budget already spent.
 */
package com.obridex.identityverification.manager.systemstatemanager.extraactions

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.obridex.identityverification.TSRecaptureReason
import com.obridex.identityverification.logic.TSExternalErrors
import com.obridex.identityverification.logic.imagedetction.TSCameraImageDetectionProvider
import com.obridex.identityverification.logic.imagedetction.TSCameraImageDetectionResponse
import com.obridex.identityverification.logic.imagedetction.TSSessionStatus
import com.obridex.identityverification.manager.systemstatemanager.toIDVType
import com.obridex.identityverification.manager.systemstatemanager.TSSystemVerifyState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlin.math.max

internal class TSPollingExtraAction(
    private val application: Application,
    comeFrom: TSSystemVerifyState.ComeFrom,
    private val cameraImageDetectionProvider: TSCameraImageDetectionProvider
) : Application.ActivityLifecycleCallbacks {

    /**
     * Tags every GenericServerError this class returns.
     */
    private val idvType = comeFrom.toIDVType()
    private val intervalMS = 1000
    private val maxPeriodMS = 2 * 60 * 1000
    /**
     * 120000 / 1000 = 120 rounds. Each unfinished round is padded to about 1 s, so foreground
     * polling lasts about two minutes.
     */
    private val maxPollingCount = maxPeriodMS / intervalMS
    private var pollingCount = 0
    /**
     * Stays completed while in the foreground. It is a var because onActivityPaused replaces it,
     * and start reads the current field each round.
     */
    private var deferredUntilBackToForeground = CompletableDeferred<Unit>()

    data class TSPollingExtraActionResponse(
        val identityVerificationStatus: PollingCompleteResult?,
        val ExternalErrors: TSExternalErrors?
    )

    init {
        application.registerActivityLifecycleCallbacks(this)
        // Completed at once so the first round runs without waiting for a resume callback.
        deferredUntilBackToForeground.complete(Unit)
    }

    interface PollingCompleteResult {
        data class Recapture(val recaptureReason: TSRecaptureReason?) : PollingCompleteResult
        object CanceledSessionByUser : PollingCompleteResult
        object Completed : PollingCompleteResult
        object Pending : PollingCompleteResult
        object Capturing : PollingCompleteResult
        object Processing : PollingCompleteResult

        class ArrayOutOfBoundsException : RuntimeException()
    }

    /**
     * Maps each session status one-to-one to a polling result. An Error status and a null status
     * both become a GenericServerError with no result.
     */
    private fun completePollingSuccess(sessionStatus: TSSessionStatus?): TSPollingExtraActionResponse {
        return when (sessionStatus) {
            is TSSessionStatus.Pending -> TSPollingExtraActionResponse(
                PollingCompleteResult.Pending,
                null
            )

            is TSSessionStatus.Capturing -> TSPollingExtraActionResponse(
                PollingCompleteResult.Capturing,
                null
            )

            is TSSessionStatus.Processing -> TSPollingExtraActionResponse(
                PollingCompleteResult.Processing,
                null
            )

            is TSSessionStatus.Completed -> TSPollingExtraActionResponse(
                PollingCompleteResult.Completed,
                null
            )

            is TSSessionStatus.Recapture -> TSPollingExtraActionResponse(
                PollingCompleteResult.Recapture(sessionStatus.recaptureReason),
                null
            )

            is TSSessionStatus.CanceledSessionByUser -> TSPollingExtraActionResponse(
                PollingCompleteResult.CanceledSessionByUser,
                null
            )

            is TSSessionStatus.Error -> TSPollingExtraActionResponse(
                null,
                TSExternalErrors.GenericServerError(idvType)
            )

            null -> TSPollingExtraActionResponse(null, TSExternalErrors.GenericServerError(idvType))
        }
    }

    private fun detectExternalErrorOnPolling(): TSPollingExtraActionResponse {
        return TSPollingExtraActionResponse(null, TSExternalErrors.GenericServerError(idvType))
    }

    /**
     * The DetectError details are not used, so this gives the same generic error as an external
     * error.
     */
    private fun detectErrorOnPolling(error: TSCameraImageDetectionResponse.DetectError): TSPollingExtraActionResponse {
        return TSPollingExtraActionResponse(null, TSExternalErrors.GenericServerError(idvType))
    }

    class Exception : RuntimeException()

    suspend fun start(): TSPollingExtraActionResponse {
        var retVal: TSPollingExtraActionResponse? = null
        try {
        // The time spent blocked on the gate comes before entryPoint, so time in the background is
        // not counted against the round's interval.
        while (pollingCount < maxPollingCount) {
            //wait until retrieve foreground
            deferredUntilBackToForeground.await()
            //take the start point
            val entryPoint = System.currentTimeMillis()
            //perform check status
            when (val res = cameraImageDetectionProvider.checkStatus()) {
                is TSCameraImageDetectionResponse.Success -> {
                    retVal = completePollingSuccess(res.extra)
                }

                is TSCameraImageDetectionResponse.DetectError -> {
                    retVal = detectErrorOnPolling(res)
                }

                is TSCameraImageDetectionResponse.Error -> {
                    retVal = detectExternalErrorOnPolling()
                }

                // Clears any earlier round's response. If polling ends here, the fallback below
                // supplies a generic error.
                null -> {
                    retVal = null
                }
            }

            //check if we got we need
            val gotStatusCompleted =
                retVal?.identityVerificationStatus != null && (retVal.identityVerificationStatus is PollingCompleteResult.Completed
                        || retVal.identityVerificationStatus is PollingCompleteResult.Recapture)
            if (!gotStatusCompleted) {
                pollingCount++
                val anchor = System.currentTimeMillis()
                // If checkStatus took 300 ms, the loop sleeps 700 ms. If it took 1500 ms, max
                // clamps the sleep to 0.
                val sleepTime = max(0, intervalMS.toLong() - (anchor - entryPoint))
                delay(sleepTime)
            }

            if (pollingCount >= maxPollingCount || gotStatusCompleted) {
                break
            }
        }
        } finally {
            // Runs in finally, so the callbacks are also removed when checkStatus throws or the
            // coroutine is cancelled.
            application.unregisterActivityLifecycleCallbacks(this)
        }

        /**
         * retVal can only be null here if the last round's checkStatus returned null.
         */
        if (retVal == null) {
            retVal = TSPollingExtraActionResponse(
                null,
                TSExternalErrors.GenericServerError(idvType)
            )
        }

        return retVal
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // Completing a deferred that is already complete has no effect. Completing a fresh one
        // releases the loop waiting on it.
        deferredUntilBackToForeground.complete(Unit)
    }

    override fun onActivityPaused(activity: Activity) {
        // An await that has already passed the old, completed gate is not affected. Only the next
        // round's await blocks until a resume.
        deferredUntilBackToForeground = CompletableDeferred()
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
