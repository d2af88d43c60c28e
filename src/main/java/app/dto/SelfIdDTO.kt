/*
 * Token and identity fields sent for self-identification, wrapped by SelfIdWrapperDTO.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

/**
 * The generated data class toString prints every property, ssn included; rememberThisDevice is a
 * String, so it serializes as quoted text.
 */
data class SelfIdDTO (
        @Expose
        @SerializedName("token")
        val token: String,
        @Expose
        @SerializedName("firstName")
        val firstName: String,
        @Expose
        @SerializedName("lastName")
        val lastName: String,
        @Expose
        @SerializedName("ssn")
        val ssn: String,
        @Expose
        @SerializedName("rememberThisDevice")
        val rememberThisDevice: String)
