/*
 * Mutable holder with two ids that start at 0. Only eligibleDependentTypeCode may be null.
 */
package app.profile

/**
 * One dependentType element.
 */
class DependentType2 {
    var id: Long = 0
    var benefitDependentTypeId: Long = 0
    var eligibleDependentTypeCode: String? = null
    var relationshipCode: String = ""
    var relationshipDisplayText: String = ""
}
