/*
 * Maps the Kotlin property username to the JSON key userName.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class UserNameDTO(
    @SerializedName("userName")
    val username: String
)
