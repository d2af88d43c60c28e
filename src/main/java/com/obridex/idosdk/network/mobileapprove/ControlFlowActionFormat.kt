/*
 * Models the control-flow actions a server can send during a mobile-approve flow, with one data
 * class per kind of step. Every subclass carries the same three base fields: assertion_id, an
 * optional type string and an optional list of EscapeDescription. Each subclass also adds the
 * payload its step needs. Because the base is sealed, a `when` over it can cover all thirteen
 * subclasses without an else branch. Code that receives an action can branch on its subclass and
 * then read the typed fields it needs.
 */
package com.obridex.idosdk.network.mobileapprove

import org.json.JSONObject

/**
 * The shared fields are open var so each subclass can redeclare them in its own primary
 * constructor, and so place them in its generated equals, hashCode, copy and toString. Reads
 * through the base type dispatch to the subclass's override. Because the fields are mutable and
 * hashed, changing one after the object is stored as a hash-map key or set element changes its
 * hash.
 */
sealed class ControlFlowActionFormat(
    open var assertion_id: String,
    open var type: String?,
    open var escapes: List<EscapeDescription>?
) {
    /**
     * form_id is required, while app_data is typed Any?, so any value shape can be held and
     * readers must cast it themselves.
     */
    data class Form(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val form_id: String,
        val app_data: Any?
    ) : ControlFlowActionFormat(assertion_id, type, escapes)

    data class Information(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val title: String,
        val text: String,
        val button_text: String
    ) : ControlFlowActionFormat(assertion_id, type, escapes)

    /**
     * Unlike Information, every display field here is nullable, and parameters is untyped like
     * app_data in Form.
     */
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
     * Holds both the raw ticket string and a typed TicketId; each may be null independently of the
     * other.
     */
    data class WaitForTicket(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val title: String?,
        val text: String?,
        val raw_ticket_id: String?,
        val ticket_id: TicketId?
    ) : ControlFlowActionFormat(assertion_id, type, escapes)

    data class DeviceValidation(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val device_challenge: String?,
        val username: String?
    ) : ControlFlowActionFormat(assertion_id, type, escapes)

    data class DeviceRegistration(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val username: String?
    ) : ControlFlowActionFormat(assertion_id, type, escapes)

    /**
     * action_type is the only non-null field this subclass adds.
     */
    data class DrsTriggerAction(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val username: String?,
        val correlation_id: String?,
        val action_type: String
    ) : ControlFlowActionFormat(assertion_id, type, escapes)

    data class IDV(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val vendor_name: String?,
        val payload: IDVPayload?
    ) : ControlFlowActionFormat(assertion_id, type, escapes)

    data class Generic(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val username: String?,
        val display_name: String?
    ) : ControlFlowActionFormat(assertion_id, type, escapes)

    data class UnregisterNativeBiometrics(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val user_identifier: String?
    ) : ControlFlowActionFormat(assertion_id, type, escapes)

    data class AuthenticateNativeBiometrics(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val user_identifier: String?,
        val biometrics_challenge: String?
    ) : ControlFlowActionFormat(assertion_id, type, escapes)

    data class OtpBasedAction(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val code_length: Int?
    ) : ControlFlowActionFormat(assertion_id, type, escapes)

    data class TotpRegistration(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val secret: String?,
        val uri: String?
    ) : ControlFlowActionFormat(assertion_id, type, escapes)

    /**
     * approval_data is the only field kept as an org.json JSONObject, which is why that import is
     * present.
     */
    data class TotptransactionSign(
        override var assertion_id: String,
        override var type: String?,
        override var escapes: List<EscapeDescription>?,
        val transaction_challenge: String?,
        val approval_data: JSONObject?
    ) : ControlFlowActionFormat(assertion_id, type, escapes)

    /**
     * Inside this sealed class the bare name NullPointerException resolves to this nested class
     * rather than Kotlin's built-in one. It takes no message or cause.
     */
    class NullPointerException : RuntimeException()
}
