/*
 * Serializable provider name with a rating that stays null until assigned.
 */
package app.submit.model

import java.io.Serializable

class ProviderRating(
    var rating: Double? = null,
    var providerName: String = ""
) : Serializable
