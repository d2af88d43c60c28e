/*
 * Serializable value holder pairing an analytic name and title with an href.
 */
package app.claim

import java.io.Serializable

data class ViewProductsInfo(val analyticName: String,
                       val title: String,
                       val href: String) : Serializable
