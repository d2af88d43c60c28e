/*
 * Mutable holder for one plan. Its three lists are fixed objects created empty and filled by
 * adding to them; the other fields start at 0, false, empty text or null.
 */
package app.profile

/**
 * The plan element of an enrollment.
 */
class Plan2 {
    val dependentTypes: MutableList<DependentType2> = mutableListOf()
    /**
     * This is null until set, so a caller must check it before reading option or value.
     */
    var claimsDeadline: ClaimsDeadline2? = null
    val expenseTypes: MutableList<ExpenseType2> = mutableListOf()
    var id: Long = 0
    var planCategory: String? = null
    var integratedHra: Boolean = false
    var dobAndSsnRequiredForClaim: Boolean = false
    var name: String = ""
    var saveItFeatureAllowed: Boolean = false
    var pmpAllowed: Boolean = false
    var eobRequired: Boolean = false
    var customPaymentCalendar: Boolean = false
    var requireExplicitlyNamedDependent: Boolean = false
    val explicitlyNamedDependents: MutableList<ExplicitlyNamedDependent2> = mutableListOf()
}
