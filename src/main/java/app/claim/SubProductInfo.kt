/*
 * Serializable value holder for a sub-product entry; only disclaimerData may be null.
 */
package app.claim

import java.io.Serializable

data class SubProductInfo(
        val analyticName: String,
        val title: String,
        val subtitle: String,
        val href: String,
        val iconType: String,
        val bannerType: String,
        val disclaimerData: Disclaimer?
) : Serializable
