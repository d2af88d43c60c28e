/*
 * Lists the four service response kinds, each carrying the string value held in type.
 */
package com.obridex.idosdk

import androidx.annotation.Keep

@Keep
enum class IdoServiceResponseType(val type: String) {
    JOURNEY_SUCCESS("journey_success"),
    CLIENT_INPUT_REQUIRED("client_input_required"),
    CLIENT_INPUT_UPDATE_REQUIRED("client_input_update_required"),
    JOURNEY_REJECTION("journey_rejection");

    class ParseException : RuntimeException()

}
