/*
 * Holds the marketplace super banner: title, subtitle, footer, main and sub product lists and a
 * view-products block, all nullable.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class MarketplaceSuperBannerDTO  (
    @SerializedName("banner-title") val bannerTitle: String?,
    @SerializedName("banner-subtite") val bannerSubtitle: String?,
    @SerializedName("main-products") val mainProducts: List<MainProductDTO>?,
    @SerializedName("sub-products") val subProducts: List<SubProductDTO>?,
    @SerializedName("view-products") val viewProducts: ViewProductsDTO?,
    @SerializedName("banner-footer") val bannerFooter: String?,
)
