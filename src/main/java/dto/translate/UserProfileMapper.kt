/*
 * Flattens the server's UserProfile2 tree into a UserProfileEntity graph, starting from
 * toUserProfileBean and walking down through private helpers. Each helper maps one DTO type: the
 * spending account becomes claim details, its care sections become enrollment entities, and each
 * enrollment's plan becomes a benefit-plan entity with its dependent types, expense types and
 * named dependents. Nullable sections map to null, while several nested values are asserted
 * present with !! and throw NullPointerException when absent. Lists are copied into new
 * ArrayLists, keeping their order.
 */
package dto.translate

import com.elrifen.d_entity.bean.AddressEntity2
import com.elrifen.d_entity.bean.BankAccount2
import com.elrifen.d_entity.bean.BenefitPlanEntity
import com.elrifen.d_entity.bean.ClaimDeadlineEntity
import com.elrifen.d_entity.bean.ClaimDetails2
import com.elrifen.d_entity.bean.ContactInfoEntity
import com.elrifen.d_entity.bean.Dependent2
import com.elrifen.d_entity.bean.EligibleExpense
import com.elrifen.d_entity.bean.EnrollmentsEntity
import com.elrifen.d_entity.bean.EnrollmentsWithFlagEntity
import com.elrifen.d_entity.bean.ExplicitlyNamedDependent2
import com.elrifen.d_entity.bean.HeaderEntity
import com.elrifen.d_entity.bean.HsaAccount
import com.elrifen.d_entity.bean.NonCoveragePeriodEntity
import com.elrifen.d_entity.bean.PersonRelationship
import com.elrifen.d_entity.bean.PhoneNumber as PhoneEntity
import com.elrifen.d_entity.bean.ProductEnrollmentProfile
import com.elrifen.d_entity.bean.ReimbursementEntity
import com.elrifen.d_entity.bean.ResourceLink
import com.elrifen.d_entity.bean.UserProfileEntity
import app.profile.AddressDTO as Address2
import app.profile.BankAccount2 as BankAccountInfo
import app.profile.ContactInfo
import app.profile.DependentCareInfo
import app.profile.DependentInfo
import app.profile.DependentType2
import app.profile.Enrollment2
import app.profile.ExpenseType2
import app.profile.HeaderDTO as Header
import app.profile.HealthCare2
import app.profile.LinkInfo
import app.profile.ExplicitlyNamedDependent2 as NamedDependentInfo
import app.profile.NonCoveragePeriod2
import app.profile.PhoneDTO as Phone2
import app.profile.Plan2
import app.profile.ReimbursementDTO as Reimbursement2
import profile.SpendingAccount as SpendingAccount2
import app.profile.UserProfile2

object UserProfileMapper {

    /**
     * Requires a non-null spendingAccount; the bank account, reimbursement and contact may be null
     * and map to null. A null username or middle name becomes an empty string.
     */
    fun toUserProfileBean(userProfileDTO: UserProfile2): UserProfileEntity =
        UserProfileEntity(
            userProfileDTO.username.orEmpty(),
            userProfileDTO.firstName,
            userProfileDTO.middleName.orEmpty(),
            userProfileDTO.lastName,
            userProfileDTO.employeeId,
            userProfileDTO.displayTermsOfUse,
            userProfileDTO.employerId,
            userProfileDTO.companyName,
            userProfileDTO.isHsaMigrated,
            ProductEnrollmentProfile(
                userProfileDTO.hasEverEnrolledInHealthCare, userProfileDTO.hasEverEnrolledInDependentCare, userProfileDTO.hasEverEnrolledInCommuter,
                userProfileDTO.hasEverEnrolledInWellness, userProfileDTO.isHsaMigrated
            ),
            toAddress(userProfileDTO.bankAccount),
            toPlanDetails(userProfileDTO.spendingAccount!!),
            toBillingProfile(userProfileDTO.reimbursement),
            toPhoneList(userProfileDTO.links),
            toSettings(userProfileDTO.contact)
        ).also { it.credentialsLeaked = userProfileDTO.credentialsLeaked }

    /**
     * Copies the spending account's permission flags in order and maps the health-care and
     * dependent-care sections, either of which may be null, plus the dependents list.
     */
    private fun toPlanDetails(spendingAccount: SpendingAccount2): ClaimDetails2 =
        ClaimDetails2(
            spendingAccount.ohcPmbAllowed, spendingAccount.odcPmbAllowed, spendingAccount.ohcPmpAllowed,
            spendingAccount.odcPmpAllowed, spendingAccount.ezrAllowed, spendingAccount.dcPfaAllowed,
            spendingAccount.hcPfaAllowed, spendingAccount.hmrAllowed, spendingAccount.ocommPmbAllowed,
            spendingAccount.owellPmbAllowed, spendingAccount.payMeAllowed, spendingAccount.shfCardAllowed,
            spendingAccount.shfPassAllowed, spendingAccount.obtaRoAllowed, toLoanDetails(spendingAccount.healthCare),
            toCardDetails(spendingAccount.dependentCare), toDocumentList(spendingAccount.dependents)
        )

    /**
     * Used for the profile-level bank account, so bankName is always blanked here, unlike
     * toDetailedAddress.
     */
    private fun toAddress(bankAccount: BankAccountInfo?): BankAccount2? = bankAccount?.let {
        BankAccount2(accountNumber = bankAccount.accountNumber, accountType = bankAccount.accountType, bankName = "", routingNumber = bankAccount.routingNumber)
    }

    /**
     * Keeps the DTO's bankName; used for the reimbursement payment account.
     */
    private fun toDetailedAddress(bankAccount: BankAccountInfo?): BankAccount2? = bankAccount?.let {
        BankAccount2(accountNumber = bankAccount.accountNumber, accountType = bankAccount.accountType, bankName = bankAccount.bankName, routingNumber = bankAccount.routingNumber)
    }

    /**
     * Builds each Dependent2 by setting fields after an empty construction; null middle names and
     * profile picture IDs become empty strings.
     */
    private fun toDocumentList(documents: MutableList<DependentInfo>): MutableList<Dependent2> {
        val dependents = arrayListOf<Dependent2>()
        for (document: DependentInfo in documents) {
            val dependent2: Dependent2 = Dependent2()
            dependent2.dependentId = document.id
            dependent2.firstName = document.firstName
            dependent2.middleName = document.middleName.orEmpty()
            dependent2.lastName = document.lastName
            dependent2.ssn = document.displayName
            dependent2.profilePictureId = document.profilePictureImageId.orEmpty()
            dependent2.relationshipCode = document.relationshipCode
            dependent2.relationshipCodeDisplayText = document.relationshipCodeDisplayText
            dependent2.deleted = document.hasValidDateOfBirth
            dependent2.primary = document.hasValidSsn
            dependents.add(dependent2)
        }

        return dependents
    }

    /**
     * Null reimbursement gives null; a present one maps its header items, which may themselves be
     * null, and its payment account through toDetailedAddress.
     */
    private fun toBillingProfile(reimbursement: Reimbursement2?): ReimbursementEntity? = reimbursement?.let {
        ReimbursementEntity(
            toContactList(reimbursement.items), reimbursement.taxable, reimbursement.approved,
            reimbursement.reference, toDetailedAddress(reimbursement.payment), reimbursement.currency
        )
    }

    private fun toLoanDetails(healthCare: HealthCare2?): EnrollmentsEntity? = healthCare?.let {
        // The dependent types go through toList(), handing the entity a separate read-only copy
        // rather than the mutable helper list.
        EnrollmentsEntity(healthCare.isServiceEndDateRequired, toAccountList(healthCare.enrollments), toAddressList(healthCare.dependentTypes).toList())
    }

    /**
     * Mirrors toLoanDetails for dependent care, with the date-of-birth flag in place of the
     * service-end-date flag.
     */
    private fun toCardDetails(dependentCare: DependentCareInfo?): EnrollmentsWithFlagEntity? = dependentCare?.let {
        EnrollmentsWithFlagEntity(dependentCare.isDobRequiredForClaims, toAccountList(dependentCare.enrollments), toAddressList(dependentCare.dependentTypes).toList())
    }

    /**
     * A null claims deadline stays null; otherwise its option and value are wrapped in a
     * ClaimDeadlineEntity.
     */
    private fun toAccountDetails(plan: Plan2): BenefitPlanEntity {
        return BenefitPlanEntity(
            plan.id, plan.name, plan.eobRequired, plan.customPaymentCalendar, plan.pmpAllowed, plan.saveItFeatureAllowed, plan.integratedHra,
            plan.dobAndSsnRequiredForClaim, plan.requireExplicitlyNamedDependent, toAddressList(plan.dependentTypes), toPreferenceList(plan.expenseTypes),
            plan.claimsDeadline?.let { ClaimDeadlineEntity(it.option, it.value) }, toDependentList(plan.explicitlyNamedDependents), plan.planCategory
        )
    }

    /**
     * A null eligibleDependentTypeCode becomes an empty displayName.
     */
    private fun toAddressList(list: MutableList<DependentType2>): MutableList<PersonRelationship> {
        val list2: MutableList<PersonRelationship> = arrayListOf()
        for (dependentType: DependentType2 in list) {
            list2.add(
                PersonRelationship(
                    personId = dependentType.id, parentId = dependentType.benefitDependentTypeId, relationshipCode = dependentType.relationshipCode,
                    relationshipDisplayText = dependentType.relationshipDisplayText, displayName = dependentType.eligibleDependentTypeCode.orEmpty()
                )
            )
        }

        return list2
    }

    private fun toDependentList(dependentList: MutableList<NamedDependentInfo>): MutableList<ExplicitlyNamedDependent2> {
        val list: MutableList<ExplicitlyNamedDependent2> = arrayListOf()
        for (namedDependent: NamedDependentInfo in dependentList) {
            list.add(ExplicitlyNamedDependent2(namedDependent.dependentId, namedDependent.startDate, namedDependent.endDate))
        }

        return list
    }

    /**
     * Each expense type's code sets exactly one of the five flags when it equals "YES", "YES_RX",
     * "YES_LETTER", "YES_EOB" or "NO", matched case-sensitively; for example "YES_EOB" sets only
     * the fourth flag. Any other code leaves all five false, and the raw code is still passed as
     * the last argument.
     */
    private fun toPreferenceList(preferences: MutableList<ExpenseType2>): MutableList<EligibleExpense> {
        val list: MutableList<EligibleExpense> = arrayListOf()
        for (expenseType: ExpenseType2 in preferences) {
            list.add(
                EligibleExpense(
                    expenseType.id, expenseType.name, "YES" == expenseType.eligibleExpenseCode,
                    "YES_RX" == expenseType.eligibleExpenseCode, "YES_LETTER" == expenseType.eligibleExpenseCode,
                    "YES_EOB" == expenseType.eligibleExpenseCode, "NO" == expenseType.eligibleExpenseCode,
                    expenseType.expenseCategory, expenseType.benefitExpenseTypeId, expenseType.eligibleExpenseCode
                )
            )
        }

        return list
    }

    /**
     * Every enrollment must carry a plan; a null plan throws NullPointerException, so one bad
     * enrollment fails the whole profile mapping.
     */
    private fun toAccountList(enrollments: MutableList<Enrollment2>): MutableList<HsaAccount> {
        val list: MutableList<HsaAccount> = arrayListOf()
        for (enrollment: Enrollment2 in enrollments) {
            list.add(
                HsaAccount(
                    accountId = enrollment.id, enrolled = enrollment.hsaCompatible, balance = enrollment.accountBalance, contributions = enrollment.availableNow,
                    reimbursements = enrollment.investedFunds, hsaOnCallStatus = enrollment.hsaOnCallStatus, notes = enrollment.claimEndDate, annualLimit = enrollment.hsaOnCallOutstandingBalance,
                    plan = toAccountDetails(enrollment.plan!!), coverageEffectiveDate = enrollment.coverageEffectiveDate, coverageEndDate = enrollment.coverageEndDate,
                    nonCoveragePeriods = toLinkList(enrollment.nonCoveragePeriods), terminated = enrollment.saveIt,
                    coverageEndDateDisplayText = enrollment.coverageEndDateDisplayText, accountType = enrollment.accountType
                )
            )
        }

        return list
    }

    /**
     * Copies each non-coverage period's start, end and reason, keeping order.
     */
    private fun toLinkList(nonCoveragePeriods: MutableList<NonCoveragePeriod2>): MutableList<NonCoveragePeriodEntity> {
        val list2: MutableList<NonCoveragePeriodEntity> = arrayListOf()
        for (period: NonCoveragePeriod2 in nonCoveragePeriods) {
            list2.add(NonCoveragePeriodEntity(period.startDate, period.endDate, period.reason))
        }

        return list2
    }

    private fun toPhoneList(list: MutableList<LinkInfo>): MutableList<ResourceLink> {
        val list2: MutableList<ResourceLink> = arrayListOf()
        for (link: LinkInfo in list) {
            list2.add(ResourceLink(link.resourceName, link.href))
        }

        return list2
    }

    /**
     * When contact info is present, its address and phone must be non-null or the mapping throws.
     */
    private fun toSettings(contactInfo: ContactInfo?): ContactInfoEntity? = contactInfo?.let {
        ContactInfoEntity().also { entity ->
            entity.email1 = contactInfo.email.orEmpty()
            // The confirmation field takes the same email, so the two start out equal.
            entity.confirmEmail1 = contactInfo.email.orEmpty()
            entity.extraList = contactInfo.tplEmails
            // The second email and its confirmation always start empty; the DTO has no source for
            // them.
            entity.email2 = ""
            entity.confirmEmail2 = ""
            entity.addressEntity = toProfile(contactInfo.address!!)
            entity.phone1 = toPaymentMethod(contactInfo.phone!!)
            entity.sendEmails = contactInfo.sendEmails
            entity.sendText = contactInfo.sendText
            entity.sendMail = contactInfo.sendMail
            entity.workZip = contactInfo.workZip
            entity.workZip4 = contactInfo.workZip4
        }
    }

    /**
     * Copies the address fields one to one in constructor order.
     */
    private fun toProfile(address: Address2): AddressEntity2 {
        return AddressEntity2(address.street1, address.street2, address.city, address.state, address.zip, address.zip4, address.countryCode)
    }

    private fun toPaymentMethod(phone: Phone2): PhoneEntity {
        return PhoneEntity(phone.areaCode, phone.prefix, phone.suffix, phone.extension, phone.phoneNumber)
    }

    /**
     * A null header list gives an empty result rather than null.
     */
    private fun toContactList(items: List<Header>?): MutableList<HeaderEntity> {
        val list2: MutableList<HeaderEntity> = arrayListOf()
        for (header: Header in items.orEmpty()) {
            list2.add(HeaderEntity(header.title, header.message))
        }

        return list2
    }

}
