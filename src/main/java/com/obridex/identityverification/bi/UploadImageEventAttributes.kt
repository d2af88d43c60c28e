/*
 * Gson payload for an image-upload BI event: the upload result, the step the image belongs to, and
 * three millisecond timings held as strings, written under snake_case keys.
 */
package com.obridex.identityverification.bi

import com.google.gson.annotations.SerializedName

internal data class UploadImageEventAttributes(
    @SerializedName("process_result")
    val processResult: UploadImageStatus,
    @SerializedName("image_type")
    val imageType: PageViewStep,
    @SerializedName("request_total_time_ms")
    val requestTotalTimeMS: String,
    @SerializedName("request_processing_time_ms")
    val requestProcessingTimeMS: String,
    @SerializedName("request_build_time_ms")
    val requestBuildTimeMS: String
)
