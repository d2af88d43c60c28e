package com.obridex.identityverification.api

import android.content.Context
import com.obridex.identityverification.ITSFaceAuthenticationStatus
import com.obridex.identityverification.ITSIdentityVerificationStatus

/**
 * Public facade over one shared controller, so the token from start is kept for recapture. Nothing
 * here checks TSIDVInitializerManager.isInitialized, so starting before initialize uses the
 * default URLs and the client ID currently held. Status and face-auth callbacks are both
 * registered through the same notification manager. Each method forwards directly and returns
 * whatever the controller returns.
 */
object TSIDVManager {

    /**
     * Entry point of the ID Verification module, which captures documents and selfies
     * and sends the related data to the verification service.
     */

    private val vidController = TSIDVController()

    /**
     * This method starts the Identity Verification process.
     * It guides users through the necessary screens.
     *
     * @param context The Context of the current state of the application/system.
     * @param startToken The token required to start the Identity Verification process.
     */
    fun start(context: Context, startToken: String) = vidController.start(context, startToken)

    /**
     * This method starts the Face Authentication flow.
     *
     * @param context The Context of the current state of the application/system.
     * @param deviceSessionId The session ID required for the Face Authentication process.
     */
    fun startFaceAuth(context: Context, deviceSessionId: String) = vidController.startFaceAuth(context, deviceSessionId)

    /**
     * This method allows users to recapture a step of the Identity Verification process.
     * Note: The start method should have been successfully executed prior to calling this method.
     *
     * @param context The Context of the current state of the application/system.
     */

    fun recapture(context: Context) = vidController.recapture(context)

    /**
     * This method registers for Identity Verification status updates to monitor the verification process.
     *
     * @param identityVerificationCallback The callback interface to receive Identity Verification status updates.
     */

    fun registerForStatus(identityVerificationCallback: ITSIdentityVerificationStatus) =
        vidController.registerForStatus(identityVerificationCallback)

    /**
     * This method registers for Face Authentication status updates to track the authentication process.
     *
     * @param faceAuthCallback The callback interface to receive Face Authentication status updates.
     */
    fun registerForFaceAuthStatus(faceAuthCallback: ITSFaceAuthenticationStatus) =
        vidController.registerForFaceAuthStatus(faceAuthCallback)

}
