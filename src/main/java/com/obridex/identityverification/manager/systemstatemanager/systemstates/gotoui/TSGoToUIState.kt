/*
 * Base for states that can hand the verification flow to TSVIDWizardActivity. consumeAction sends
 * Start, Recapture and StartFaceAuth actions to goToUi when the matching subclass flag allows it.
 * goToUi builds an InitializedActions value and starts the activity with it as an extra. It then
 * returns a TSPreUserInteractionSystemState tagged with where the flow came from. Every other
 * action keeps the current state, except UIActivityFinished, which resets to TSNoneSystemState
 * when shouldConsumeActivityFinished is true.
 */
package com.obridex.identityverification.manager.systemstatemanager.systemstates.gotoui

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.obridex.identityverification.manager.systemstatemanager.SystemVerifyAction
import com.obridex.identityverification.manager.systemstatemanager.TSSystemVerifyState
import com.obridex.identityverification.manager.systemstatemanager.systemstates.TSNoneSystemState
import com.obridex.identityverification.manager.systemstatemanager.systemstates.TSPreUserInteractionSystemState
import com.obridex.identityverification.ui.InitializedActions
import com.obridex.identityverification.ui.TSVIDWizardActivity

internal abstract class TSGoToUIState: TSSystemVerifyState() {

    /**
     * Each flag gates one action type; when a flag is false, that action is ignored and this same
     * state is returned.
     */
    abstract val shouldRecapture: Boolean
    abstract val shouldStart: Boolean
    abstract val shouldStartFaceAuth: Boolean
    abstract val shouldConsumeActivityFinished: Boolean

    /**
     * The when has no else branch, so any new SystemVerifyAction type needs a branch here before
     * this compiles.
     */
    override suspend fun consumeAction(action: SystemVerifyAction): TSSystemVerifyState {
        return when(action) {
            is SystemVerifyAction.Start -> {
                return if (shouldStart) {
                    goToUi(
                        action.context,
                        GoToUiStateType.Start,
                        action.baseUrl,
                        action.startToken,
                        null
                    )
                } else this
            }
            is SystemVerifyAction.Recapture -> {
                return if (shouldRecapture) {
                    goToUi(
                        action.context,
                        GoToUiStateType.Recapture,
                        action.baseUrl,
                        action.startToken,
                        null
                    )
                } else this
            }
            is SystemVerifyAction.StartFaceAuth -> {
                return if (shouldStartFaceAuth) {
                    // Face auth passes the action's device session id and a null start token,
                    // while Start and Recapture pass the start token and a null device session id.
                    goToUi(
                        action.context,
                        GoToUiStateType.StartFaceAuth,
                        action.baseUrl,
                        null,
                        action.deviceSessionId
                    )
                } else this
            }
            is SystemVerifyAction.ShouldRecapture -> {
                this
            }
            is SystemVerifyAction.UIActivityFinished -> {
                // Only this branch can end the state on UI completion; subclasses that return
                // false keep waiting.
                if (shouldConsumeActivityFinished) TSNoneSystemState()
                else this
            }
            is SystemVerifyAction.Completed -> this
            is SystemVerifyAction.UserInteraction,
            is SystemVerifyAction.None,
            is SystemVerifyAction.Polling,
            is SystemVerifyAction.PreUserInteraction -> this
        }
    }

    private fun goToUi(
        context: Context,
        goToUiStateType: GoToUiStateType,
        baseUrl: String?,
        startToken: String?,
        deviceSessionId: String?
    ): TSSystemVerifyState {
        // Example: a Recapture action in TSRecaptureSystemState finds ComeFrom.Recapture and
        // launches the wizard with the previous identifiers. It then falls through to the final
        // return with that same comeFrom.
        when(goToUiStateType) {
            GoToUiStateType.Start -> {
                // A null baseUrl becomes an empty string here and in the other branches; the start
                // token may stay null.
                val initializedAction = InitializedActions.Start(
                    baseUrl.orEmpty(),
                    startToken
                )
                initFlow(context, initializedAction)
                return TSPreUserInteractionSystemState(ComeFrom.Start)
            }
            GoToUiStateType.Recapture -> {
                when(val comeFromResult = this.comeFrom) {
                    is ComeFrom.Recapture -> {
                        val recaptureParameters = comeFromResult.recaptureParameters
                        val initializedAction = InitializedActions.Recapture(
                            baseUrl = baseUrl.orEmpty(),
                            startToken = startToken,
                            previousSessionID = recaptureParameters.previousSessionID,
                            previousUserToken = recaptureParameters.previousUserToken,
                            previousDeviceSessionId = recaptureParameters.previousDeviceSessionId
                        )
                        initFlow(context, initializedAction)
                    }
                    else -> {
                        // No activity is started when comeFrom is not a recapture, so the flow
                        // drops back to the idle state.
                        return TSNoneSystemState()
                    }
                }
            }
            GoToUiStateType.StartFaceAuth -> {
                val initializedAction = InitializedActions.StartFaceAuth(
                    baseUrl = baseUrl.orEmpty(),
                    deviceSessionId = deviceSessionId
                )
                initFlow(context, initializedAction)
                return TSPreUserInteractionSystemState(ComeFrom.StartFaceAuth)
            }
        }
        // Only the Recapture branch reaches this line, because the Start and StartFaceAuth
        // branches return their own ComeFrom.
        return TSPreUserInteractionSystemState(this.comeFrom)
    }

    private fun initFlow(
        context: Context,
        initializedAction: InitializedActions
    ) {
        // The action travels under the extra key "initializedActions", so the activity must read
        // that same key.
        val intent = Intent(context.applicationContext, TSVIDWizardActivity::class.java)
        intent.putExtra("initializedActions", initializedAction)
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as a service or the application. Without it, startActivity throws.
        if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }


    class Exception: RuntimeException()

    /**
     * consumeAction picks one value per action type, and goToUi branches on it to choose which
     * InitializedActions variant to build.
     */
    enum class GoToUiStateType {
        Start,
        Recapture,
        StartFaceAuth
    }
}
