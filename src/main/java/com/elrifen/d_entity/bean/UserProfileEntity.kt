/*
 * Holds a user profile with enrollment, account and contact data plus resource links.
 * findClientConfigurationUrl searches those links; it does not fill clientConfigurationUrl, which
 * stays empty until assigned.
 */
package com.elrifen.d_entity.bean

class UserProfileEntity(
    val username: String,
    val firstName: String,
    val middleName: String?,
    val lastName: String,
    val profileId: Long,
    val active: Boolean,
    val lastUpdated: Long,
    val companyName: String,
    val verified: Boolean,
    val productEnrollmentProfile: ProductEnrollmentProfile,
    val settings: BankAccount2?,
    val spendingAccount: ClaimDetails2,
    var role: ReimbursementEntity?,
    val urls: List<ResourceLink>,
    val payrollInfo: ContactInfoEntity?
) {
    var clientConfigurationUrl: String = ""

    // Link whose resource name is "ClientConfigurations", compared ignoring case
    fun findClientConfigurationUrl(): String? {
        urls.forEach {
            // Case-insensitive match; the first matching link's href wins, and an empty or
            // unmatched list gives null.
            if (it.resourceName.equals("ClientConfigurations",true)) {
                return it.href
            }
        }
        return null
    }

    /** leaked: the login answer reported the credentials as leaked. */
    var credentialsLeaked: Boolean = false

    companion object {
    }
}
