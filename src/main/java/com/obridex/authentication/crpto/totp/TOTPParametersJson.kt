package com.obridex.authentication.crpto.totp

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

private val totpJson = Json { ignoreUnknownKeys = true }

/** The parameters as the JSON text that is stored (encrypted) for a registered TOTP secret. */
internal fun TOTPParameters.toJsonBlob(): String = totpJson.encodeToString(this)

/** The parameters read back from [toJsonBlob]'s text; null when the text is not such JSON. */
internal fun String.toTSTOTPParameters(): TOTPParameters? =
    try {
        totpJson.decodeFromString<TOTPParameters>(this)
    } catch (e: Exception) {
        null
    }
