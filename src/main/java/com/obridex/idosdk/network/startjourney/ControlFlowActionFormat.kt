/*
 * Models the distinct kinds of control-flow action as a sealed hierarchy. Every variant carries
 * the shared assertion_id, type and escapes, then adds only the fields its own action needs.
 * Because the class is sealed, a when over its subclasses can be exhaustive without an else
 * branch, so adding a variant forces each such when to be updated. The nested Exception stands
 * apart and is not a variant.
 */
package com.obridex.idosdk.network.startjourney

import androidx.annotation.Keep
import org.json.JSONObject

@Keep
sealed class ControlFlowActionFormat(
    open var assertion_id: String,
    open var type: String?,
    open var escapes: List<EscapeDescription>?
) {
    /**
     * Each subclass overrides the three shared vars with its own backing fields. The base class
     * still stores the constructor values, but a later assignment through a subclass setter
     * updates only the override. The generated equals, hashCode and copy use the overridden
     * values, so changing one after the object is used as a HashSet element or map key changes its
     * hash.
     */
    @Keep
    data class Form(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val form_id: String,
        val app_data: Any?) : ControlFlowActionFormat(assertion_id, type, escapes)
    /**
     * Here title, text and button_text are non-null, unlike DebugBreak where all display fields
     * may be null, so a missing value must be handled before construction.
     */
    @Keep
    data class Information(
            override var assertion_id: String,
            override var type: String?,
            override var escapes: List<EscapeDescription>?,
            val title: String,
            val text: String,
            val button_text: String) : ControlFlowActionFormat(assertion_id, type, escapes)
    @Keep
    data class DebugBreak(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val title: String?,
        val text: String?,
        val button_text: String?,
        val parameters: Any?
    ) : ControlFlowActionFormat(assertion_id, type, escapes)
    /**
     * Holds both a raw_ticket_id string and a typed ticket_id. Either may be null independently,
     * and nothing here keeps the two consistent.
     */
    @Keep
    data class WaitForTicket(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val title: String?,
        val text: String?,
        val raw_ticket_id: String?,
        val ticket_id: TicketId?
    ) : ControlFlowActionFormat(assertion_id, type, escapes)
    @Keep
    data class DeviceValidation(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val device_challenge: String?,
        val username: String?
    ) : ControlFlowActionFormat(assertion_id, type, escapes)
    @Keep
    data class DeviceRegistration(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val username: String?
    ) : ControlFlowActionFormat(assertion_id, type, escapes)

    /**
     * action_type is the only non-null extra field; username and correlation_id may be absent.
     */
    @Keep
    data class DrsTriggerAction(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val username:String?,
        val correlation_id: String?,
        val action_type:String

    ):ControlFlowActionFormat(assertion_id, type, escapes)
    @Keep
    data class IDV(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val vendor_name: String?,
        val payload: IDVPayload?
    ) : ControlFlowActionFormat(assertion_id, type, escapes)
    @Keep
    data class Generic(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val username: String?,
        val display_name: String?
    ) : ControlFlowActionFormat(assertion_id, type, escapes)
    @Keep
    data class UnregisterNativeBiometrics(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val user_identifier: String?
    ) : ControlFlowActionFormat(assertion_id, type, escapes)
    @Keep
    data class AuthenticateNativeBiometrics(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val user_identifier: String?,
        val biometrics_challenge: String?
    ) : ControlFlowActionFormat(assertion_id, type, escapes)
    /**
     * code_length is nullable, so callers must handle a missing length rather than assume one.
     */
    @Keep
    data class OtpBasedAction(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val code_length: Int?
    ) : ControlFlowActionFormat(assertion_id, type, escapes)
    @Keep
    data class TotpRegistration(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val secret: String?,
        val uri: String?
    ) : ControlFlowActionFormat(assertion_id, type, escapes)
    /**
     * JSONObject does not override equals, so two instances with identical JSON content but
     * distinct approval_data objects compare unequal and usually hash differently. The same holds
     * for the other two transaction-sign variants.
     */
    @Keep
    data class TotptransactionSign(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val transaction_challenge: String?,
        val approval_data: JSONObject?
    ) : ControlFlowActionFormat(assertion_id, type, escapes)
    @Keep
    data class WebAuthnTransactionSign(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val user_identifier: String?,
        val approval_data: JSONObject?
    ) : ControlFlowActionFormat(assertion_id, type, escapes)
    @Keep
    data class BiometricsTransactionSign(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val user_identifier: String?,
        val approval_data: JSONObject?,
        val biometrics_challenge: String?
    ) : ControlFlowActionFormat(assertion_id, type, escapes)

    /**
     * A bare RuntimeException with no message or cause. It is open so it can be subclassed, and it
     * does not extend ControlFlowActionFormat, so exhaustive whens over the variants never include
     * it.
     */
    open class Exception: RuntimeException()
}
