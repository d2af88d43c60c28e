package app.profile

/**
 * One nonCoveragePeriod element of an enrollment.
 */
class NonCoveragePeriod2 {
    var startDate: String = ""
    var endDate: String = ""
    var reason: String = ""
}
