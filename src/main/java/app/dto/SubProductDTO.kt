/*
 * One sub-product entry with optional text, link, icon and banner fields plus a nested
 * DisclaimerData.
 */
package app.dto

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable; SerializedName maps hyphenated keys such as analytic-name, which
 * cannot be Kotlin identifiers.
 */
data class SubProductDTO(
        @SerializedName("analytic-name")
        val analyticName: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("href")
        val href: String?,
        @SerializedName("icon-type")
        val iconType: String?,
        @SerializedName("bannerType")
        val bannerType: String?,
        @SerializedName("disclaimerData")
        val disclaimerData: DisclaimerData?
)
