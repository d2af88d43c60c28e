/*
 * Builds a device-validation control flow from a JSON object by adding a device challenge to the
 * shared ControlFlow fields. parse returns null instead of throwing when the challenge is missing
 * or empty, or when any parsing step fails.
 */
package com.obridex.idosdk

import androidx.annotation.Keep

import com.obridex.idosdk.network.startjourney.EscapeDescription
import com.ts.coresdk.TSLog

import org.json.JSONObject

@Keep
internal class ValidateDeviceControlFlow(assertionId: String, type: String?, escapes: List<EscapeDescription>?, rawJson: JSONObject, val deviceChallenge: String) : ControlFlow(assertionId, type, escapes, rawJson) {
    companion object {

        private const val DEVICE_CHALLENGE = "device_challenge"

        fun parse(json: JSONObject) : ValidateDeviceControlFlow? {
            try {
                // getString throws if assertion_id is absent; the catch below turns that into a
                // logged null.
                val assertionId = json.getString("assertion_id")
                // optString gives an empty string, not null, when type is missing.
                val type = json.optString("type")
                val escapes = ControlFlow.parseEscapes(json)

                val deviceChallenge = json.optString(DEVICE_CHALLENGE)
                // optString returns an empty string for a missing key, so this check rejects both
                // absent and empty challenges, and no log is written on this path.
                if (deviceChallenge.isNullOrEmpty()) return null

                return ValidateDeviceControlFlow(
                    assertionId = assertionId,
                    type = type,
                    escapes = escapes,
                    rawJson = json,
                    deviceChallenge = deviceChallenge
                )
            }
            catch (e : Exception) {
                TSLog.e(IdoSDKModule.context, IdoSDKModule, "Error parsing validate device control flow", e)
                return null
            }

        }
    }

    internal class NullPointerException : RuntimeException()
}
