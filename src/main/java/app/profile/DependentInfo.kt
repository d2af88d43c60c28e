package app.profile

/**
 * One dependent element under the profile's spendingAccount.
 */
class DependentInfo {
    var id: Long = 0
    var firstName: String? = null
    var middleName: String? = null
    var lastName: String? = null
    var relationshipCode: String? = null
    var relationshipCodeDisplayText: String? = null
    var displayName: String? = null
    var profilePictureImageId: String? = null
    var hasValidSsn: Boolean = false
    var hasValidDateOfBirth: Boolean = false
}
