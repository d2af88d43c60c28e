package com.obridex.idosdk.network.debugpin

import androidx.annotation.Keep
import com.obridex.idosdk.network.startjourney.RequestHeaders
import org.json.JSONObject

/**
 * Represents the payload structure for debug pin.
 *
 * @property data A JSON object containing the payload data.
 * @property headers A list of custom request headers to be sent with the request.
 */
@Keep
internal data class DebugPinPayload(
    val data: JSONObject = JSONObject(),
    val headers: List<RequestHeaders>
) {
    /**
     * Declared open so callers can subclass it. It takes no message or cause.
     */
    open class ParseException: RuntimeException()
}
