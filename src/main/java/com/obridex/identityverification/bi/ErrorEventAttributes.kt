/*
 * Error analytics payload, whose fields Gson writes under the snake_case keys given in the
 * annotations.
 */
package com.obridex.identityverification.bi

import com.google.gson.annotations.SerializedName

data class ErrorEventAttributes(@SerializedName("error_name") val errorName: ErrorType, @SerializedName("error_description") val errorDescription: String, @SerializedName("step") val step: PageViewStep)
