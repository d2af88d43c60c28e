package com.obridex.accountprotection

/**
 * What a triggered action returns: the action token the server issued for it.
 */
interface TransmitSecurityTriggerActionResponse {

    fun token(): String?
}
