/*
 * Holds one journey step: user and session identifiers, the ticket in both typed and raw form, the
 * control flow and SDK instructions. Every field except assert, which defaults to "action", must
 * be passed explicitly.
 */
package auth

import com.obridex.idosdk.ControlFlow
import com.obridex.idosdk.network.startjourney.TicketId

internal data class CurrentJourneyStep(
    val uid: String?,
    val assertion_id: String?,
    val fch: String?,
    val assert: String = "action",
    val deviceId: String?,
    val sessionId: String?,
    val action: String?,
    val journeyStepId: String?,
    val ticket: TicketId?,
    val rawTicketId: String?,
    val controlFlow: ControlFlow?,
    val sdkInstructions: List<SdkInstruction>?
)
