/*
 * Holds a start date, end date and reason, all as unparsed strings.
 */
package com.elrifen.d_entity.bean

data class NonCoveragePeriodEntity(
    var startDate: String,
    var endDate: String,
    var reason: String
)
