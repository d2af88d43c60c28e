/*
 * Bundles a banner's title, subtitle and footer with its main, sub and view product entries.
 */
package app.claim

import java.io.Serializable

data class MarketplaceSuperBannerInfo(
    val bannerTitle: String,
    val bannerSubtitle: String,
    val mainProducts: List<MainProductInfo>,
    val subProducts: List<SubProductInfo>,
    val viewProducts: ViewProductsInfo,
    val bannerFooter: String
) : Serializable
