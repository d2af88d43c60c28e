/*
 * Connects an identity-verification flow to the account protection SDK. initDRS launches the
 * subclass's start(), collects userParametersFlow, initializes TSAccountProtection, can trigger an
 * action on each capture state, and requests a session token. The SDK answers through onResponse
 * and onSessionToken, which send tokens over the network using the latest collected
 * UserParameters. A session token that arrives before any parameters is held in sessionTokenToSend
 * and sent by the property delegate once parameters are set. stopDRS cancels the coroutines, stops
 * the SDK and notifies the cancel listener.
 */
package com.obridex.identityverification.drs

import android.app.Application
import androidx.annotation.Keep
import com.obridex.accountprotection.ITransmitSecurityTriggerActionEventCallback
import com.obridex.accountprotection.TSAccountProtection
import com.obridex.accountprotection.TSAccountProtectionExtension
import com.obridex.accountprotection.TransmitSecurityTriggerActionResponse
import com.obridex.accountprotection.api.ActionEventOptions
import com.obridex.accountprotection.errors.TransmitSecurityAccountProtectionError
import com.obridex.accountprotection.stopsdk.StopSDKInterface
import com.obridex.accountprotection.userdetails.ISessionTokenCallback
import com.obridex.identityverification.UserParameters
import com.obridex.identityverification.drs.networking.providers.TSDRSSessionTokenNetworkProvider
import com.obridex.identityverification.drs.networking.providers.TSDRSTriggerActionNetworkProvider
import com.obridex.identityverification.logic.imagedetction.TSSessionStatus
import com.obridex.identityverification.manager.systemstatemanager.TSSystemStateManager
import com.ts.coresdk.TSSharedPreferencesSDK
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharedFlow

/**
 * Manages DRS initialization, action token reporting and shutdown.
 */
@Keep
abstract class TSDRSController(
    private val context: Application,
    private val globalBaseUrl: String,
    private val baseUrl: String,
    private val clientID: String
) :
    ITransmitSecurityTriggerActionEventCallback,
    ISessionTokenCallback {
    private var startJob: Job? = null
    private var userParametersListing: Job? = null
    private var triggerActionJob: Job? = null
    private var cancelSDKInterface: CancelSDKInterface? = null

    /**
     * Delegated so that assigning a new non-null value flushes any pending session token; it is
     * only written from the flow collector while holding this controller's lock.
     */
    private var userParameters: UserParameters? by SessionTokenObservable(this)

    /**
     * A flow that provides user parameters.
     *
     * @return A flow of [UserParameters].
     */
    abstract val userParametersFlow: SharedFlow<UserParameters>

    /**
     * Starts the controller.
     */
    protected abstract suspend fun start()

    /**
     * Holds a session token received while userParameters was still null; it is cleared after it
     * is sent.
     */
    internal var sessionTokenToSend: String? = null

    /**
     * Initializes the DRS controller.
     *
     * @param shouldTriggerAction A boolean indicating whether to trigger action.
     * @param cancelSDKInterface Notified when DRS is cancelled.
     */
    fun initDRS(
        shouldTriggerAction: Boolean,
        cancelSDKInterface: CancelSDKInterface
    ) {
        this.cancelSDKInterface = cancelSDKInterface
        // start() runs on a GlobalScope coroutine, so initDRS returns without waiting for it;
        // stopDRS cancels it through startJob.
        startJob = GlobalScope.launch(context = Dispatchers.Default) {
            start()
        }
        // Each call cancels the previous collector first, so the later call at the end of initDRS
        // leaves one active collector.
        startListingToUserParameters()
        val drsBaseUrl = TSSharedPreferencesSDK.getString(
            context = context.applicationContext,
            moduleId = "demoApp",
            key = "drsBaseUrl",
            defaultValue = null
        )
        val drsUserID = TSSharedPreferencesSDK.getString(
            context = context.applicationContext,
            moduleId = "demoApp",
            key = "drsUserId",
            defaultValue = ""
        )

        // The init variant is chosen in order: a stored base URL wins and is used with the stored
        // user id, which is empty if absent; otherwise a globalBaseUrl containing "verify/" uses
        // the client-id-only init; any other globalBaseUrl is passed explicitly.
        if (drsBaseUrl != null) {
            //  Init DRS with the stored base URL and user id.
            TSAccountProtection.init(
                context.applicationContext,
                drsBaseUrl,
                clientID,
                drsUserID
            )
        } else {
            if (globalBaseUrl.contains("verify/")) {
                //  General init for DRS.
                TSAccountProtection.init(
                    context.applicationContext,
                    clientID
                )
            } else {
                //  Init DRS with the global base URL.
                TSAccountProtection.init(
                    context.applicationContext,
                    globalBaseUrl,
                    clientID
                )
            }
        }

        if (shouldTriggerAction) {
            listenToCapturing()
        }
        startListingToUserParameters()
        getSessionToken()
    }

    /**
     * Stops the DRS controller.
     */
    fun stopDRS() {
        cancelDrs()
        stopListingToUserParameters()
        cancelStartJob()
    }

    /**
     * The capture listener is cancelled before the SDK is stopped, and stopSDK is called only if
     * the SDK's actions object implements StopSDKInterface; the cancel listener is notified last,
     * which lets TSDrsManager accept a new initialize.
     */
    private fun cancelDrs() {
        triggerActionJob?.cancel()
        triggerActionJob = null
        (TSAccountProtectionExtension.getInstance(context.applicationContext as Application)
            .actions as? StopSDKInterface)?.stopSDK()
        cancelSDKInterface?.onCanceled()
    }

    private fun getSessionToken() {
        TSAccountProtection.getSessionToken(this)
    }

    private fun listenToCapturing() {
        triggerActionJob = GlobalScope.launch(context = Dispatchers.Default) {
            // Collects until cancelled, and every Capturing emission triggers a new action, so two
            // Capturing states produce two actions.
            TSSystemStateManager.verifyStatus.collect { sessionState ->
                if (sessionState is TSSessionStatus.Capturing) {
                    triggerAction()
                }
            }
        }
    }

    /**
     * correlationId is the current sessionId, or null if no parameters have been collected yet;
     * the SDK's reply arrives in onResponse.
     */
    internal fun triggerAction() {
        TSAccountProtection.triggerAction(
            DRS_ACTION,
            ActionEventOptionsImpl(correlationId = userParameters?.sessionId),
            null,
            this
        )
    }

    private fun cancelStartJob() {
        startJob?.cancel()
        startJob = null
    }

    private fun startListingToUserParameters() {
        userParametersListing?.cancel()
        userParametersListing = GlobalScope.launch(context = Dispatchers.Default) {
            userParametersFlow.collect {
                // Uses the same lock as onSessionToken, so a token cannot slip between the null
                // check there and this assignment; the delegate's afterChange runs inside this
                // block and re-enters onSessionToken on the same reentrant monitor.
                synchronized(this@TSDRSController) {
                    userParameters = it
                }
            }
        }
    }

    private fun stopListingToUserParameters() {
        userParametersListing?.cancel()
        userParametersListing = null
    }

    override fun onResponse(token: TransmitSecurityTriggerActionResponse) {
        sendTokenToTheServer(token.token())
    }

    /**
     * Nothing is sent when userParameters or the token is null; a missing sessionId or accessToken
     * is sent as an empty string.
     */
    private fun sendTokenToTheServer(token: String?) {
        GlobalScope.launch(Dispatchers.Default) {
            userParameters?.let {
                TSDRSTriggerActionNetworkProvider.sendTriggerActionToken(
                    context,
                    baseUrl,
                    it.sessionId ?: "",
                    it.accessToken ?: "",
                    token ?: return@let
                )
            }
        }
    }

    override fun onFailed(error: TransmitSecurityAccountProtectionError) {
    }

    /**
     * Example: the token arrives first while userParameters is null, so it is stored; later the
     * collector sets parameters, afterChange calls back here, the let branch now saves it, and the
     * delegate clears sessionTokenToSend.
     */
    override fun onSessionToken(sessionToken: String) {
        synchronized(this) {
            userParameters?.let {
                TSDRSSessionTokenNetworkProvider.saveSessionToken(
                    context,
                    baseUrl,
                    it.sessionId ?: "",
                    it.accessToken ?: "",
                    sessionToken
                )
            } ?: run {
                sessionTokenToSend = sessionToken
            }
        }
    }

    interface CancelSDKInterface {
        fun onCanceled()
    }

    @Keep
    private class ActionEventOptionsImpl(
        override val claimUserId: String? = null,
        override val correlationId: String? = null,
        override val referenceUserId: String? = null
    ) : ActionEventOptions

    companion object {
        const val DRS_ACTION = "identity_verification"
    }

    private class SessionTokenObservable(private val controller: TSDRSController) :
        ObservableProperty<UserParameters?>(null) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: UserParameters?,
            newValue: UserParameters?
        ) {
            // Compares with equals, so re-emitting equal parameters does not resend, and assigning
            // null never flushes.
            if (oldValue != newValue && newValue != null) {
                controller.sessionTokenToSend?.let {
                    controller.onSessionToken(it)
                    controller.sessionTokenToSend = null
                }
            }
        }

    }
}
