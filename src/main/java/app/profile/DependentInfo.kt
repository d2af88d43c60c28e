/*
 * Plain mutable holder whose non-null text fields start empty, nullable ones null, flags false and
 * id 0 until set.
 */
package app.profile

/**
 * One dependent element under the profile's spendingAccount.
 */
class DependentInfo {
    var id: Long = 0
    var firstName: String = ""
    var middleName: String? = null
    var lastName: String = ""
    var relationshipCode: String = ""
    var relationshipCodeDisplayText: String = ""
    var displayName: String = ""
    var profilePictureImageId: String? = null
    var hasValidSsn: Boolean = false
    var hasValidDateOfBirth: Boolean = false
}
