/*
 * Drives the built-in UI for document verification, where lifecycle events both notify the host's
 * status listener and open result screens. Processing and recapture only open a screen. Completion
 * and failure notify the host first and then open their screen. Cancel only notifies the host, and
 * capture start does nothing. Because it also implements the recapture hook, callers can report
 * recapture through it the same way as through the plain verification adapter.
 */
package com.obridex.identityverification.notifications.callback

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import com.obridex.identityverification.ITSIdentityVerificationMosaicUIStatus
import com.obridex.identityverification.TSIdentityVerificationError
import com.obridex.identityverification.TSRecaptureReason
import com.obridex.identityverification.logic.imagedetction.IDVType
import com.obridex.identityverification.ui.TSVerificationCompletionResult
import com.obridex.identityverification.ui.TSVerificationFailedResult
import com.obridex.identityverification.ui.TSVerificationProcessingResult
import com.obridex.identityverification.ui.TSVerificationRecaptureResult

internal class TSIdentityVerificationSmartUICallback(
    val context: Context,
    override val callback: ITSIdentityVerificationMosaicUIStatus
) : IdvCallback(callback), IRecaptureCallback {

    override val type: IDVType = IDVType.Verification

    override fun idvStartCapturing() {
        // No-op
    }

    override fun idvStartProcessing() {
        val intent = Intent(context, TSVerificationProcessingResult::class.java)
        // Starting an activity from a context that may not be an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, and CLEAR_TOP removes any screens stacked above an existing
        // instance of the target.
        intent.flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP
        context.startActivity(intent)
    }

    override fun idvCompleted() {
        // The host learns of success before the completion screen appears.
        callback.mosaicUIVerificationCompleted()

        val intent = Intent(context, TSVerificationCompletionResult::class.java)
        intent.flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP
        context.startActivity(intent)
    }

    override fun idvFail(error: TSIdentityVerificationError) {
        callback.mosaicUIVerificationFailed(error)

        val intent = Intent(context, TSVerificationFailedResult::class.java)
        intent.flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP
        context.startActivity(intent)
    }

    override fun idvRequiresRecapture(reason: TSRecaptureReason?) {
        val intent = Intent(context, TSVerificationRecaptureResult::class.java)
        intent.flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP
        context.startActivity(intent)
    }

    override fun idvCanceled() {
        callback.mosaicUIVerificationCanceled()
    }
}
