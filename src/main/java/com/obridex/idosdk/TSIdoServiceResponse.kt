/*
 * Holds one service response: raw data, parsed JSON, journey step id, client response options,
 * token and error, each nullable.
 */
package com.obridex.idosdk

import androidx.annotation.Keep

import com.google.gson.annotations.Expose

import org.json.JSONObject

@Keep
data class TSIdoServiceResponse(
    @Expose val data: Any?,
    val responseData: JSONObject?,
    val journeyStepId: String?,
    val clientResponseOptions: Map<String, TSIdoClientResponseOption>?,
    val token: String?,
    val errorData: TSIdoSdkError?
) {
    internal class NullPointerException : RuntimeException()
}
