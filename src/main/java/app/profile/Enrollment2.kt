package app.profile

/**
 * One enrollment element with its plan and non-coverage periods. Dates stay as the XML text.
 */
class Enrollment2 {
    val nonCoveragePeriods: MutableList<NonCoveragePeriod2> = mutableListOf()
    var plan: Plan2? = null
    var id: Long = 0
    var hsaCompatible: Boolean = false
    var accountBalance: Double = 0.0
    var availableNow: Double = 0.0
    var investedFunds: Double = 0.0
    var accountType: String = ""
    var hsaOnCallStatus: String = ""
    var hsaOnCallOutstandingBalance: Double = 0.0
    var coverageEffectiveDate: String = ""
    var coverageEndDate: String = ""
    var claimEndDate: String? = null
    var coverageEndDateDisplayText: String = ""
    var saveIt: Boolean = false
}
