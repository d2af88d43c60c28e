/*
 * Pairs two lists of message texts read by Gson, one for certification authorization and one for
 * preference authorization.
 */
package app.certification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.certification.MultipleMessageTextDTO as MultipleMessageText

data class AuthorizationMessagesDTO(
    @SerializedName("CertificationAuthorization")
    @Expose
    val certificationAuthorization: List<MultipleMessageText>,

    @SerializedName("PreferenceAuthorization")
    @Expose
    val preferenceAuthorization: List<MultipleMessageText>
)
