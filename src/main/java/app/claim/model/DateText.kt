package app.claim.model

import java.io.Serializable

/**
 * A calendar date as the submit screens keep it (WWDateTranslator turns it to and from WWDate).
 */
data class DateText(val year: Int, val month: Int, val day: Int) : Serializable
