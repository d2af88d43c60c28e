/*
 * Lists the states a verification session can report; each @SerializedName maps a lowercase JSON
 * string, such as "recapture", to its constant.
 */
package com.obridex.identityverification.logic.imagedetction.imp.networking.requests.verification

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class SessionStatus {
   @SerializedName("pending") Pending,
   @SerializedName("capturing") Capturing,
   @SerializedName("processing") Processing,
   @SerializedName("complete") Complete,
   @SerializedName("recapture") Recapture,
   @SerializedName("expired") Expired,
   @SerializedName("error") Error
}
