/*
 * Holds a main product's image, link and optional disclaimer; two constructor fields stay private.
 */
package app.claim

import java.io.Serializable

data class MainProductInfo(
    private val analyticName: String,
    val imageRef: String,
    val href: String,
    private val bannerType: String,
    val disclaimerData: Disclaimer?
) : Serializable
