/*
 * Holds the body of a mobile-approve response as a data class whose twelve properties are all
 * nullable, so a field missing from a reply can be left null.
 */
package com.obridex.idosdk.network.mobileapprove

data class ResponseData(val data : Any?,
                        val challenge : String?,
                        val state : String?,
                        val control_flow : Any?,
                        val assertions_complete : Boolean?,
                        val assertion_error_code : Int?,
                        val assertion_error_message : String?,
                        val failure_data : FailureData?,
                        val rejection_data : Any?,
                        val change_detected : Boolean?,
                        val token : String?,
                        val debug_pin : String? ) {
    /**
     * Replaces the generated toString with the same field order and format, so every property
     * prints, including nulls.
     */
    override fun toString(): String {
        return "ResponseData(data=$data, challenge=$challenge, state=$state, control_flow=$control_flow, assertions_complete=$assertions_complete, assertion_error_code=$assertion_error_code, assertion_error_message=$assertion_error_message, failure_data=$failure_data, rejection_data=$rejection_data, change_detected=$change_detected, token=$token, debug_pin=$debug_pin)"
    }

    /**
     * Nested inside ResponseData, so this name is reached as ResponseData.Exception.
     */
    open class Exception : RuntimeException() {}
}
