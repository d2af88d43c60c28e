package app.dto

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field is nullable, so any key may be absent; two JSON keys are hyphenated.
 */
data class SubProductDTO(
        @JsonName("analytic-name")
        val analyticName: String?,
        @JsonName("title")
        val title: String?,
        @JsonName("subtitle")
        val subtitle: String?,
        @JsonName("href")
        val href: String?,
        @JsonName("icon-type")
        val iconType: String?,
        @JsonName("bannerType")
        val bannerType: String?,
        @JsonName("disclaimerData")
        val disclaimerData: DisclaimerData?
)
