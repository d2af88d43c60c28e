/*
 * Names the three kinds of captured image. Each keeps its wire string, and Gson uses the same
 * string through SerializedName when it serializes the enum.
 */
package com.obridex.identityverification.logic.imagedetction.imp.networking.requests

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
internal enum class CameraImageTypes(val stringValue: String) {
    @SerializedName("document_front")
    DocumentFront("document_front"),

    @SerializedName("document_back")
    DocumentBack("document_back"),

    @SerializedName("selfie")
    Selfie("selfie")
}
