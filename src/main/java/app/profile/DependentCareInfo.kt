package app.profile

/**
 * The dependentCare element of the profile's spendingAccount.
 */
class DependentCareInfo : DtoBase() {
    var isDobRequiredForClaims: Boolean = false
}
