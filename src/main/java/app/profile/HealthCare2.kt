package app.profile

/**
 * The healthCare element of the profile's spendingAccount.
 */
class HealthCare2 : DtoBase() {
    var isServiceEndDateRequired: Boolean = false
}
