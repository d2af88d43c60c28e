/*
 * Holds the previous session, user token and device session IDs, plus an optional recapture
 * reason.
 */
package com.obridex.identityverification.manager.systemstatemanager

import com.obridex.identityverification.TSRecaptureReason

data class RecaptureParameters(
    val recaptureReason: TSRecaptureReason?,
    val previousSessionID: String,
    val previousUserToken: String,
    val previousDeviceSessionId: String
)
