/*
 * Reads the payload of a JWT-style token without verifying it, to decide whether its exp claim has
 * passed.
 */
package com.obridex.accountprotection.utills

import android.util.Base64

import org.json.JSONObject

internal object TokenValidator {
    private const val MIN_JET_COMPONENTS = 2

    class ParseException() : RuntimeException()

    // Decodes one base64url part of a JWT into JSON; null when the token is malformed
    fun decodeComponent(token: String, component: TokenComponent): JSONObject? =
        try {
            val components = token.split(".")
            if (components.size < MIN_JET_COMPONENTS) null else {
                // The component's ordinal picks the dot-separated part, so the enum order must
                // match the order of the token's parts.
                val componentContents = components[component.ordinal]
                JSONObject(String(Base64.decode(componentContents, Base64.URL_SAFE), Charsets.UTF_8))
            }
        } catch (e: Exception) {
            null
        }

    fun isExpired(token: String): Boolean {
        val payload = decodeComponent(token, TokenComponent.Payload) ?: return true
        return try {
            val exp = payload.getLong("exp")
            // exp is compared in whole seconds: with exp 1000, a current time of 1000 is still
            // valid and 1001 is expired. A missing or unreadable exp counts as expired.
            val now = System.currentTimeMillis() / 1000
            now > exp
        } catch (e: Throwable) {
            true
        }
    }
}
