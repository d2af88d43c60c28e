package com.obridex.identityverification.manager.systemstatemanager.systemstates

import Gd.E_2

/**
 * Holder for mutable verify-user parameters; null while none are set.
 */
interface TSNotifyUserParameters {
    var verifyUserParameters: E_2?
}
