/*
 * Holds one carousel item's link, image and optional disclaimer; only bannerType is kept private.
 */
package app.claim

import java.io.Serializable

data class MarketplaceCarouselItemInfo(
    val analyticName: String,
    val destinationUrl: String,
    private val bannerType: String,
    val disclaimerData: Disclaimer?,
    val imageUrl: String
) : Serializable
