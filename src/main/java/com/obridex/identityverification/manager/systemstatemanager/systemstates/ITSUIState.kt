package com.obridex.identityverification.manager.systemstatemanager.systemstates

import Gd.E_2

/**
 * Holder for a mutable UI state value; null while none is set.
 */
interface ITSUIState {
    var uiState: E_2?
}
