/*
 * Lists the inputs that drive verification: start, an image frame to check, closing by the user,
 * recapture and starting face authentication. Every action carries the Android Context.
 */
package com.obridex.identityverification.logic.statemachine

import android.content.Context
import android.graphics.Bitmap

sealed class VerifyAction(open val context: Context) {
    open class NullPointerException : RuntimeException()

    data class Start(override val context: Context) : VerifyAction(context)
    /**
     * A frame may arrive with no bitmap; the camera provider's response time travels with it.
     */
    data class DetectImage(
        override val context: Context,
        val image: Bitmap?,
        val cameraProviderResponseTime: Long
    ) : VerifyAction(context)

    data class CloseSessionByUser(override val context: Context) : VerifyAction(context)
    data class Recapture(override val context: Context) : VerifyAction(context)

    data class StartFaceAuth(override val context: Context) : VerifyAction(context)
}
