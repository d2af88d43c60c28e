package com.obridex.accountprotection

import com.obridex.accountprotection.errors.TransmitSecurityAccountProtectionError

/**
 * The result of [TSAccountProtection.triggerAction]: exactly one of the two is called.
 */
interface ITransmitSecurityTriggerActionEventCallback {

    fun onResponse(token: TransmitSecurityTriggerActionResponse)

    fun onFailed(error: TransmitSecurityAccountProtectionError)
}
