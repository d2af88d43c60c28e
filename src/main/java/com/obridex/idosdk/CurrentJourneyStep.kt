/*
 * Immutable value holding one journey step's identifiers and state. Only assert is non-null, and
 * controlFlow may hold a value of any type.
 */
package com.obridex.idosdk

import com.obridex.idosdk.network.startjourney.TicketId

data class CurrentJourneyStep (
    val uid: String?,
    val assertion_id: String?,
    val fch: String?,
    val assert: String,
    val deviceId: String?,
    val sessionId: String?,
    val action: String?,
    val journeyStepId: String?,
    val ticket: TicketId?,
    val rawTicketId: String?,
    val controlFlow: Any?


)
