/*
 * Adds a nullable redirectUrl to ExtendedMessage. Gson reads it from either RedirectUrl or
 * redirectUrl and writes it as RedirectUrl.
 */
package com.elrifen.framework.comm

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RedirectUrlMessage : ExtendedMessage() {


    @SerializedName(value = "RedirectUrl", alternate = ["redirectUrl"])
    @Expose
    var redirectUrl: String? = null

}
