/*
 * Open claim base that forwards its version as the parent index and adds nullable start and end
 * dates.
 */
package com.elrifen.d_entity.bean

open class DateRangeClaimEntity(claimType: ClaimType2, version: Int) : ProviderClaimEntity(
    claimType = claimType,
    index = version
) {
    var startDate: WWDate? = null
    var endDate: WWDate? = null
}
