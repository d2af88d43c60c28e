package app.profile

import profile.SpendingAccount

/**
 * The user profile as the login-time XML gives it (UserProfileParser); the parser also names it
 * profile.UserProfile.
 */
class UserProfile2 {
    var username: String? = null
    var firstName: String = ""
    var middleName: String? = null
    var lastName: String = ""
    var employeeId: Long = 0
    var displayTermsOfUse: Boolean = false
    /** leaked: the server reports the credentials as leaked (element credentialsLeaked, YES/NO). */
    var credentialsLeaked: Boolean = false
    var employerId: Long = 0
    var companyName: String = ""
    var hasEverEnrolledInHealthCare: Boolean = false
    var hasEverEnrolledInDependentCare: Boolean = false
    var hasEverEnrolledInCommuter: Boolean = false
    var hasEverEnrolledInWellness: Boolean = false
    var isHsaMigrated: Boolean = false
    var bankAccount: BankAccount2? = null
    var spendingAccount: SpendingAccount? = null
    var reimbursement: ReimbursementDTO? = null
    var contact: ContactInfo? = null
    val links: MutableList<LinkInfo> = mutableListOf()
}
