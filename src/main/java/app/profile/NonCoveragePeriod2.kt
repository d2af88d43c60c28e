package app.profile

/**
 * One nonCoveragePeriod element of an enrollment.
 */
class NonCoveragePeriod2 {
    var startDate: String? = null
    var endDate: String? = null
    var reason: String? = null
}
