/*
 * Turns the events of the shared smartUISystemManager into SmartUIScreenEvent values that a screen
 * collects from smartUIScreenState. The init block initialises the manager and then collects its
 * events on the main dispatcher, dropping an event equal to the one before it. Each remaining
 * event becomes a screen event whose button label comes from the config strings. A few events
 * instead start the manager, the identity-verification flow or a recapture. The screen moves the
 * flow on through goToNextStep and cancelStep, and onCleared stops the manager when the view model
 * is discarded.
 */
package com.obridex.identityverification.ui.smartui.viewmodel

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obridex.identityverification.TSIdentityVerification
import com.obridex.identityverification.api.TSIDVInitializerManager
import com.obridex.identityverification.config.TSIDVConfigManager
import com.obridex.identityverification.ui.smartui.manager.smartUISystemManager
import com.obridex.identityverification.ui.smartui.models.SmartUIEvent
import com.obridex.identityverification.ui.smartui.models.SmartUIFailedError
import com.obridex.identityverification.ui.smartui.models.SmartUIScreenEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Class definition of the smart UI view model.
 */

@Keep
class TSIDVSmartUIViewModel(
    private val context: Application,
    private val startToken: String
) : ViewModel() {

    /** Companion object for the string keys and their default values. */
    internal companion object {
        /**
         * Keys looked up in TSIDVConfigManager.currentConfig.strings to get button labels for the
         * screen events.
         */
        private const val CONTINUE_ACTION_KEY = "continue"
        private const val GO_TO_SETTINGS_ACTION_KEY = "go_to_settings"
        private const val RECAPTURE_ACTION_KEY = "recapture"
        private const val START_BUTTON_KEY = "start"

        /**
         * Fallback labels used when the matching key lookup returns null, for example "Continue"
         * when no "continue" string is configured.
         */
        private const val GO_TO_SETTINGS_TEXT = "Go to settings"
        private const val CONTINUE_ACTION_TEXT = "Continue"
        private const val RECAPTURE_ACTION_TEXT = "Recapture"
        private const val START_BUTTON_TEXT = "Start"
    }

    /** The flow of smart UI screen events. */
    private val _smartUIScreenState = MutableSharedFlow<SmartUIScreenEvent>()
    /**
     * Read-only view of the event flow. The flow is built with no replay and no buffer, so an
     * event emitted while nothing is collecting is lost, and emit waits until every active
     * collector has taken the event.
     */
    val smartUIScreenState: SharedFlow<SmartUIScreenEvent> = _smartUIScreenState.asSharedFlow()

    init {
        // Runs in viewModelScope, so collection stops when the view model is cleared.
        viewModelScope.launch(Dispatchers.Main) {
            smartUISystemManager.init()

            // The comparison drops only back-to-back repeats: Recapture, Recapture, Processing
            // reaches the screen as Recapture, Processing.
            smartUISystemManager.smartUIEvents
                .distinctUntilChanged { old, new -> new == old }
                .collect { event ->
                    with(TSIDVConfigManager.currentConfig.strings) {
                        // Most branches emit a screen event. None starts the manager with the base
                        // URL and start token, IDVFlow launches verification and RecaptureIDVFlow
                        // launches a recapture, and these three emit nothing here.
                        when (event) {
                            is SmartUIEvent.CameraPermissionNeeded -> notifySmartUIScreenEvent(
                                SmartUIScreenEvent.CameraPermissionNeeded(
                                    buttonText = get(GO_TO_SETTINGS_ACTION_KEY)
                                        ?: GO_TO_SETTINGS_TEXT
                                )
                            )

                            is SmartUIEvent.CameraPermissionRequired -> notifySmartUIScreenEvent(
                                SmartUIScreenEvent.CameraPermissionRequired
                            )

                            is SmartUIEvent.CameraPermissionSettings -> notifySmartUIScreenEvent(
                                SmartUIScreenEvent.CameraPermissionSettings
                            )

                            is SmartUIEvent.Canceling,
                            is SmartUIEvent.Completed ->
                                notifySmartUIScreenEvent(SmartUIScreenEvent.Finish)

                            is SmartUIEvent.OnCompleted -> notifySmartUIScreenEvent(
                                SmartUIScreenEvent.Completed(
                                    buttonText = get(CONTINUE_ACTION_KEY) ?: CONTINUE_ACTION_TEXT
                                )
                            )

                            is SmartUIEvent.Consent -> notifySmartUIScreenEvent(
                                SmartUIScreenEvent.Consent
                            )

                            is SmartUIEvent.Failed -> notifySmartUIScreenEvent(
                                SmartUIScreenEvent.Finish
                            )

                            is SmartUIEvent.IDVFlow -> startIDVSDK()

                            is SmartUIEvent.None -> smartUISystemManager.start(
                                context = context,
                                baseUrl = TSIDVInitializerManager.getBaseUrl(),
                                startToken = startToken
                            )

                            is SmartUIEvent.OnFailed -> if (event.error == SmartUIFailedError.SdkNotInitialized) {
                                // An SDK-not-initialised failure closes the screen instead of
                                // showing an error with a continue button.
                                notifySmartUIScreenEvent(SmartUIScreenEvent.Finish)
                            } else {
                                // Any other failure is shown with its error and a continue label.
                                notifySmartUIScreenEvent(
                                    SmartUIScreenEvent.Failed(
                                        error = event.error,
                                        buttonText = get(CONTINUE_ACTION_KEY) ?: CONTINUE_ACTION_TEXT
                                    )
                                )
                            }

                            is SmartUIEvent.Preparation -> notifySmartUIScreenEvent(
                                SmartUIScreenEvent.Preparation(
                                    buttonText = get(START_BUTTON_KEY) ?: START_BUTTON_TEXT
                                )
                            )

                            is SmartUIEvent.Processing -> notifySmartUIScreenEvent(
                                SmartUIScreenEvent.Processing
                            )

                            is SmartUIEvent.Recapture -> notifySmartUIScreenEvent(
                                SmartUIScreenEvent.Recapture(
                                    event.reason,
                                    get(RECAPTURE_ACTION_KEY) ?: RECAPTURE_ACTION_TEXT
                                )
                            )

                            is SmartUIEvent.RecaptureIDVFlow -> startRecapture()
                        }
                    }
                }
        }
    }

    /** Method to notify the smart UI screen event. */
    private suspend fun notifySmartUIScreenEvent(e: SmartUIScreenEvent) =
        withContext(Dispatchers.IO) {
            // Suspends the collecting coroutine until subscribers have received the event, so the
            // next manager event is not mapped before this one is delivered.
            _smartUIScreenState.emit(e)
        }

    /** Method to start the IDV SDK. */
    private fun startIDVSDK() =
        TSIdentityVerification.start(context = context, startToken = startToken)

    /** Method to start the recapture process. */
    private fun startRecapture() = TSIdentityVerification.recapture(context)

    /**
     * Asks the manager to advance the flow; its result comes back later as a new event through the
     * collector in init.
     */
    fun goToNextStep() {
        viewModelScope.launch(Dispatchers.Main) {
            smartUISystemManager.goToNextStep(context)
        }
    }

    /**
     * Asks the manager to cancel the current step; a following Canceling event becomes Finish.
     */
    fun cancelStep() {
        viewModelScope.launch(Dispatchers.Main) {
            smartUISystemManager.cancelStep(context)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the shared manager once this view model's scope is cancelled, so a new view model
        // must start it again through a None event.
        smartUISystemManager.stop()
    }

    fun startSmartUI() {
        // Calls the manager's init again on the main dispatcher, the same call the init block
        // makes before it starts collecting.
        viewModelScope.launch(Dispatchers.Main) { smartUISystemManager.init() }
    }

}
