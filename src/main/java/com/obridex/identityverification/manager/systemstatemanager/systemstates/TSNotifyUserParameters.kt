package com.obridex.identityverification.manager.systemstatemanager.systemstates

import com.obridex.identityverification.UserParameters
import kotlinx.coroutines.flow.SharedFlow

/**
 * Holder for mutable verify-user parameters; null while none are set.
 */
internal interface TSNotifyUserParameters {
    var verifyUserParameters: SharedFlow<UserParameters>
}
