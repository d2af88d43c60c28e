/*
 * Error kinds for analytics events, which Gson writes as snake_case strings.
 */
package com.obridex.identityverification.bi

import com.google.gson.annotations.SerializedName

enum class ErrorType {
    @SerializedName("camera_not_allowed")
    CameraNotAllowed
}
