/*
 * Builds a wait-for-ticket control flow from JSON by adding a raw ticket string and an optional
 * structured ticket id to the shared ControlFlow fields. parse logs and returns null if
 * assertion_id is missing or any other parsing step throws.
 */
package com.obridex.idosdk

import androidx.annotation.Keep

import com.obridex.idosdk.network.startjourney.EscapeDescription
import com.obridex.idosdk.network.startjourney.TicketId
import com.ts.coresdk.TSLog

import org.json.JSONObject

@Keep
internal class WaitForTicketControlFlow(assertionId: String, type: String?, escapes: List<EscapeDescription>?, rawJson: JSONObject, val ticketId: TicketId?, val rawTicketId: String) : ControlFlow(assertionId, type, escapes, rawJson) {
    companion object {

        private const val TICKET_ID = "ticket_id"
        private const val RAW_TICKET_ID = "raw_ticket_id"

        fun parse(json: JSONObject) : WaitForTicketControlFlow? {
            // The catch names kotlin.Exception because inside this class the plain name Exception
            // resolves to the nested class below, which would catch only that type.
            try {
                val assertionId = json.getString("assertion_id")
                val type = json.optString("type")
                val escapes = ControlFlow.parseEscapes(json)

                // An absent raw_ticket_id gives an empty string, and unlike the device challenge
                // the empty value is accepted.
                val rawTicketId = json.optString(RAW_TICKET_ID)

                // ticket_id must be a JSON object; if it is absent or of another type, ticketId
                // stays null.
                val ticketIdObj = json.optJSONObject(TICKET_ID)
                json.optString(RAW_TICKET_ID)
                var ticketId: TicketId? = null

                if (ticketIdObj != null) {
                    // Each field falls back to an empty string, so an empty ticket_id object still
                    // yields a TicketId of three empty strings.
                    val value = ticketIdObj.optString("value")
                    val format = ticketIdObj.optString("format")
                    val alt = ticketIdObj.optString("alt")
                    ticketId = TicketId(
                        value, format, alt
                    )
                }


                return WaitForTicketControlFlow(
                    assertionId = assertionId,
                    type = type,
                    escapes = escapes,
                    rawJson = json,
                    ticketId = ticketId,
                    rawTicketId = rawTicketId
                )
            }
            catch (e : kotlin.Exception) {
                TSLog.e(IdoSDKModule.context, IdoSDKModule, "Error parsing wait for ticket control flow", e)
                return null
            }

        }
    }

    internal class Exception : RuntimeException()
}
