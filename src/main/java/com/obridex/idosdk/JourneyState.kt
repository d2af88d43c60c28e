package com.obridex.idosdk

/**
 * Where a journey stands after a server response: a new step to act on, an update of the current
 * step, its end, or a rejection (as JSON, or as a plain-text error with an HTTP status of 400 or
 * more).
 */
internal enum class JourneyState {
    NextAction,
    UpdateAction,
    JourneyEnd,
    JsonRejection,
    TextRejection,
}
