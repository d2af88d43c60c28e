/*
 * Models one marketplace carousel entry; href becomes destinationUrl and image-ref becomes
 * imageUrl, and only the disclaimer is declared nullable.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class MarketplaceCarouselItemDTO(
    @SerializedName("analytic-name") val analyticName: String,
    @SerializedName("href") val destinationUrl: String,
    @SerializedName("bannerType") val bannerType: String,
    @SerializedName("disclaimerData") val disclaimerData: DisclaimerData?,
    @SerializedName("image-ref") val imageUrl: String,
)
