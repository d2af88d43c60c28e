/*
 * Outcome of an image upload, which Gson writes as lowercase success or failure.
 */
package com.obridex.identityverification.bi

import com.google.gson.annotations.SerializedName

internal enum class UploadImageStatus {
    @SerializedName("success")
    Success,

    @SerializedName("failure")
    Failure
}
