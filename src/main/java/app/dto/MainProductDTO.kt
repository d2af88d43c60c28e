/*
 * Describes a main product tile of the marketplace super banner; every field is nullable, so
 * absent JSON keys are allowed.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class MainProductDTO (
    @SerializedName("analytic-name") val analyticName: String?,
    @SerializedName("image-ref") val imageRef: String?,
    @SerializedName("href") val href: String?,
    @SerializedName("bannerType") val bannerType : String?,
    @SerializedName("disclaimerData") val disclaimerData: DisclaimerData?
)
