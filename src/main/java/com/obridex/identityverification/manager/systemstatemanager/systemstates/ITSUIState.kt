/*
 * Exposes a settable shared flow of UI verification state types for collectors to observe.
 */
package com.obridex.identityverification.manager.systemstatemanager.systemstates

import com.obridex.identityverification.logic.statemachine.UIVerifyStateType
import kotlinx.coroutines.flow.SharedFlow

internal interface ITSUIState {
    var uiState: SharedFlow<UIVerifyStateType>
}
