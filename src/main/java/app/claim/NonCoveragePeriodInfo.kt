/*
 * Records a non-coverage reason; the start and end dates default to null.
 */
package app.claim

import java.io.Serializable

data class NonCoveragePeriodInfo(
    val reason: String,
    val endDate: String? = null,
    val startDate: String? = null
) : Serializable
