/*
 * Turns a verification state from the state machine into the screen state the UI draws. convert
 * picks a screen type for each state and reads the header, title and description strings from the
 * current config. It passes any image-detection feedback through the private helper to build an
 * error message. A missing string key gives an empty string rather than null.
 */
package com.obridex.identityverification.ui.covertors

import android.content.Context
import android.text.SpannableString

import com.obridex.identityverification.config.TSIDVConfigManager
import com.obridex.identityverification.logic.TSScreenState
import com.obridex.identityverification.logic.TSScreenTexts
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.DetectImageFeedback
import com.obridex.identityverification.logic.statemachine.UIVerifyStateType
import com.obridex.identityverification.utils.convertToFormattedCustomMessage

/**
 * Holds no state of its own, and all work goes through the companion functions. They read
 * TSIDVConfigManager.currentConfig on each call, so the texts follow whatever config is current at
 * that moment.
 */
internal class VerifyStateTypeToScreenStateConvertor {

    companion object {

        /**
         * Returns null only for Ok or absent feedback, which means no error message is shown.
         * Every other kind returns a string, which is empty when its config key is missing.
         */
        private fun convertDetectImageFeedbackToMessage(
            detectImageFeedback: DetectImageFeedback?
        ): String? {
            return when (detectImageFeedback) {
                is DetectImageFeedback.Error -> {
                    // The lookup key is the feedback's error key with "_title" appended, so an
                    // errorKey of "abc" reads the string stored under "abc_title".
                    val key = detectImageFeedback.errorKey.plus("_title")
                    TSIDVConfigManager.currentConfig.strings[key] ?: ""
                }

                is DetectImageFeedback.InternalError -> {
                    // Internal errors, socket timeouts and generic server errors all share this
                    // one retry message, while connection errors use their own key.
                    TSIDVConfigManager.currentConfig.strings["please_try_again_message"] ?: ""
                }

                is DetectImageFeedback.RestrictedCriteria -> {
                    // The message carried by the feedback is shown as it is, without a config
                    // lookup.
                    detectImageFeedback.message
                }

                is DetectImageFeedback.Ok -> {
                    null
                }

                is DetectImageFeedback.SocketTimeError -> {
                    TSIDVConfigManager.currentConfig.strings["please_try_again_message"] ?: ""
                }

                is DetectImageFeedback.GenericServerError -> {
                    TSIDVConfigManager.currentConfig.strings["please_try_again_message"] ?: ""
                }

                is DetectImageFeedback.ConnectionError -> {
                    TSIDVConfigManager.currentConfig.strings["connection_error"] ?: ""
                }

                // The subject is nullable, so a state with no feedback gives no message, the same
                // result as Ok.
                null -> {
                    null
                }
            }
        }

        fun convert(
            context: Context,
            verifyStateType: UIVerifyStateType,
        ): TSScreenState {
            // Stays null unless the state's feedback produces a message, in which case it holds
            // the formatted result and becomes the screen's errorMessage.
            var deviceFeedbackCustomMessage: SpannableString? = null

            // This when is used as the return value, so it must cover every UIVerifyStateType, and
            // a new state type needs its own branch here.
            return when (verifyStateType) {
                is UIVerifyStateType.Empty -> {
                    // An Empty state shows the loading screen.
                    TSScreenState.Loading()
                }

                is UIVerifyStateType.Completed,
                is UIVerifyStateType.DeveloperError,
                is UIVerifyStateType.SessionClosedByUser,
                    -> {
                    // Completion, a developer error and a user-closed session are not told apart
                    // here, and all three end the flow with Finish.
                    TSScreenState.Finish()
                }

                is UIVerifyStateType.FrontSideTSCamera -> {
                    val headerTxt =
                        TSIDVConfigManager.currentConfig.strings["page_header_document"]
                            ?: ""

                    val mainTxt =
                        TSIDVConfigManager.currentConfig.strings["main_title_document_front"]
                            ?: ""

                    val secTxt =
                        TSIDVConfigManager.currentConfig.strings["second_title_document_front"]
                            ?: ""

                    // The formatting step runs on any non-null message, so an empty string from a
                    // missing key is still formatted, while Ok leaves the error message null.
                    convertDetectImageFeedbackToMessage(verifyStateType.detectImageFeedback)?.let { message ->
                        deviceFeedbackCustomMessage = message.convertToFormattedCustomMessage(
                            context
                        )
                    }

                    // On the front-side screen, introduceFrontDocument follows the state's
                    // startProcess flag and the document animation is always off.
                    TSScreenState.DocumentCamera(
                        screenTexts = TSScreenTexts(
                            screenTitle = headerTxt,
                            viewTitle = mainTxt,
                            description = secTxt,
                            errorMessage = deviceFeedbackCustomMessage
                        ),
                        introduceFrontDocument = verifyStateType.startProcess,
                        documentAnimation = false
                    )
                }

                is UIVerifyStateType.BackSideTSCamera -> {
                    val headerTxt =
                        TSIDVConfigManager.currentConfig.strings["page_header_document"]
                            ?: ""

                    val mainTxt =
                        TSIDVConfigManager.currentConfig.strings["main_title_document_back"]
                            ?: ""

                    val secTxt =
                        TSIDVConfigManager.currentConfig.strings["second_title_document_back"]
                            ?: ""

                    convertDetectImageFeedbackToMessage(verifyStateType.detectImageFeedback)?.let { message ->
                        deviceFeedbackCustomMessage = message.convertToFormattedCustomMessage(
                            context
                        )
                    }

                    // On the back-side screen, the front introduction is always off and the
                    // animation runs when firstTimeShownScreen is set.
                    TSScreenState.DocumentCamera(
                        screenTexts = TSScreenTexts(
                            screenTitle = headerTxt,
                            viewTitle = mainTxt,
                            description = secTxt,
                            errorMessage = deviceFeedbackCustomMessage
                        ),
                        introduceFrontDocument = false,
                        documentAnimation = verifyStateType.firstTimeShownScreen
                    )
                }

                is UIVerifyStateType.SelfieTSCamera -> {
                    val headerTxt =
                        TSIDVConfigManager.currentConfig.strings["page_header_face"]
                            ?: ""

                    val mainTxt =
                        TSIDVConfigManager.currentConfig.strings["main_title_document_face"]
                            ?: ""

                    val secTxt =
                        TSIDVConfigManager.currentConfig.strings["second_title_document_face"]
                            ?: ""

                    convertDetectImageFeedbackToMessage(verifyStateType.detectImageFeedback)?.let { message ->
                        deviceFeedbackCustomMessage = message.convertToFormattedCustomMessage(
                            context
                        )
                    }

                    // The selfie screen takes only texts and has no introduction or animation
                    // flags.
                    TSScreenState.SelfieCamera(
                        screenTexts = TSScreenTexts(
                            screenTitle = headerTxt,
                            viewTitle = mainTxt,
                            description = secTxt,
                            errorMessage = deviceFeedbackCustomMessage
                        )
                    )
                }
            }
        }
    }
}
