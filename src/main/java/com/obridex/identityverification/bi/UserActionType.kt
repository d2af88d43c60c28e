/*
 * Two user actions, which Gson writes and reads as each constant's SerializedName string.
 */
package com.obridex.identityverification.bi

import com.google.gson.annotations.SerializedName

internal enum class UserActionType {

    @SerializedName("capture_image")
    Capture,

    @SerializedName("cancel")
    Cancel;

    class ArrayOutOfBoundsException : RuntimeException()
}
