package app.dto

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose as SerializedField

/**
 * All five fields are required and non-null; rememberThisDevice is carried as a String, not a
 * Boolean.
 */
data class SelfIdDTO (
        @SerializedField
        @SerializedName("token")
        val token: String,
        @SerializedField
        @SerializedName("firstName")
        val firstName: String,
        @SerializedField
        @SerializedName("lastName")
        val lastName: String,
        @SerializedField
        @SerializedName("ssn")
        val ssn: String,
        @SerializedField
        @SerializedName("rememberThisDevice")
        val rememberThisDevice: String)
