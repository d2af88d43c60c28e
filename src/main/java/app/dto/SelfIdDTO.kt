package app.dto

import com.google.gson.annotations.SerializedName as JsonName
import com.google.gson.annotations.Expose as SerializedField

/**
 * All five fields are required and non-null; rememberThisDevice is carried as a String, not a
 * Boolean.
 */
data class SelfIdDTO (
        @SerializedField
        @JsonName("token")
        val token: String,
        @SerializedField
        @JsonName("firstName")
        val firstName: String,
        @SerializedField
        @JsonName("lastName")
        val lastName: String,
        @SerializedField
        @JsonName("ssn")
        val ssn: String,
        @SerializedField
        @JsonName("rememberThisDevice")
        val rememberThisDevice: String)
