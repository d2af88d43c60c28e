/*
 * Converts a user profile entity graph into the user profile bean model, field by field, starting
 * from toUserProfile, the only public function here. It hands each nested part to a private
 * converter: claim details lead to health care and dependent care, then enrollments, then plans
 * with their dependent types, expense types, claims deadlines and named dependents. Payroll
 * contact info leads to address and phone, and the role leads to reimbursement with its bank
 * detail and header messages. The object holds no state, and each call builds new target objects.
 * A nullable source at any of these levels yields null, and lists are mapped element by element in
 * their original order.
 */
package com.elrifen.ezreceipts.comm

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
import com.elrifen.d_entity.bean.PhoneNumber
import com.elrifen.d_entity.bean.ReimbursementEntity
import com.elrifen.d_entity.bean.UserProfileEntity
import com.elrifen.d_entity.bean.WWDate
import com.elrifen.ezreceipts.bean.registration.Address
import com.elrifen.ezreceipts.bean.registration.Phone
import com.elrifen.ezreceipts.bean.registration.Reimbursement
import com.elrifen.ezreceipts.bean.xml.userall.BankAccount
import com.elrifen.ezreceipts.bean.xml.userall.ClaimsDeadline
import com.elrifen.ezreceipts.bean.xml.userall.Dependent
import com.elrifen.ezreceipts.bean.xml.userall.DependentCare
import com.elrifen.ezreceipts.bean.xml.userall.DependentType
import com.elrifen.ezreceipts.bean.xml.userall.Enrollment
import com.elrifen.ezreceipts.bean.xml.userall.ExpenseType
import com.elrifen.ezreceipts.bean.xml.userall.ExplicitlyNamedDependent
import com.elrifen.ezreceipts.bean.xml.userall.HealthCare
import com.elrifen.ezreceipts.bean.xml.userall.NonCoveragePeriod
import com.elrifen.ezreceipts.bean.xml.userall.Plan
import com.elrifen.ezreceipts.bean.xml.userall.SpendingAccount
import com.elrifen.ezreceipts.bean.xml.userall.UserProfile
import com.elrifen.framework.comm.Message
import contact.ContactInfo

object UserProfileMapper {

    // Map UserProfileEntity to UserProfile
    @JvmStatic
    fun toUserProfile(userProfileEntity: UserProfileEntity): UserProfile {
        val userProfile = UserProfile()
        userProfile.username = userProfileEntity.username
        userProfile.firstName = userProfileEntity.firstName
        userProfile.middleName = userProfileEntity.middleName
        userProfile.lastName = userProfileEntity.lastName
        // Source and target names differ here: profileId feeds the employee ID and lastUpdated
        // feeds the employer ID, and callers of UserProfile receive exactly this pairing.
        userProfile.setEmployeeID(userProfileEntity.profileId)
        userProfile.setEmployerID(userProfileEntity.lastUpdated)
        userProfile.setCompanyName(userProfileEntity.companyName)
        userProfile.setHasEverEnrolledInHealthCare(userProfileEntity.productEnrollmentProfile.enrolledInHealthCare)
        userProfile.setHasEverEnrolledInDependentCare(userProfileEntity.productEnrollmentProfile.enrolledInDependentCare)
        userProfile.setHasEverEnrolledInCommuter(userProfileEntity.productEnrollmentProfile.enrolledInCommuter)
        userProfile.setHasEverEnrolledInWellness(userProfileEntity.productEnrollmentProfile.enrolledInWellness)
        userProfile.setIsHsaMigrated(userProfileEntity.productEnrollmentProfile.hsaMigrated)
        userProfile.isDisplayTermsOfUse = userProfileEntity.active
        // claim details go to a converter that takes a non-null ClaimDetails2, while settings,
        // role and payrollInfo each go through a path that turns a null source into a null field.
        userProfile.setSpendingAccount(toSpendingAccount(userProfileEntity.spendingAccount))
        userProfile.setBankAccount(toBankAccount(userProfileEntity.settings))
        // A null role leaves reimbursement null; otherwise it is built by toReimbursement.
        userProfile.setReimbursement(userProfileEntity.role?.let { toReimbursement(it) })
        userProfile.setContactInfo(toContactInfo(userProfileEntity.payrollInfo))
        return userProfile
    }

    /**
     * Returns null for a null account; otherwise copies the number, type, routing number and bank
     * name.
     */
    private fun toBankAccount(bankAccount: BankAccount2?): BankAccount? = bankAccount?.let { account ->
        BankAccount().apply {
            setAccountNumber(account.accountNumber)
            setAccountType(account.accountType)
            setRoutingNumber(account.routingNumber)
            setBankName(account.bankName)
        }
    }

    /**
     * The input is non-null, but its bank account and headers may each be null, and a null one
     * leaves the matching field null.
     */
    private fun toReimbursement(reimbursementEntity: ReimbursementEntity): Reimbursement =
        Reimbursement().apply {
            setMethodCode(reimbursementEntity.methodCode)
            setCommuterReimbursementMethod(reimbursementEntity.reimbursementMethod)
            bankAccountDetail = reimbursementEntity.bankAccount?.let { toBankAccountDetail(it) }
            // The cast relies on map returning an ArrayList, so a non-null headers list of any
            // size, including an empty one, maps one Message per header in the same order. A null
            // headers list leaves headers null.
            headers = reimbursementEntity.headers?.map { toMessage(it) } as ArrayList<Message>?
            setEditBankAccountDetailsOnClient(reimbursementEntity.editBankAccountDetailsOnClient)
            setShowBankAccountDetailsOnClient(reimbursementEntity.showBankAccountDetailsOnClient)
        }

    /**
     * The address and phone are converted separately, and each becomes null when its source is
     * null, even when the contact info itself exists.
     */
    private fun toContactInfo(payrollInfo: ContactInfoEntity?): ContactInfo? = payrollInfo?.let {
        ContactInfo().apply {
            address = toAddress(payrollInfo.addressEntity)
            setConfirmEmail1(payrollInfo.confirmEmail1)
            email1 = payrollInfo.email1
            isSendEmails = payrollInfo.sendEmails
            isSendText = payrollInfo.sendText
            isSendMail = payrollInfo.sendMail
            phone1 = toPhone(payrollInfo.phone1)
            workZip = payrollInfo.workZip
            workZip4 = payrollInfo.workZip4
        }
    }

    /**
     * Copies the same four fields as toBankAccount but into Reimbursement's nested detail type,
     * and only toReimbursement calls it.
     */
    private fun toBankAccountDetail(bankAccount: BankAccount2): Reimbursement.BankAccountDetail =
        Reimbursement.BankAccountDetail().apply {
            accountNumber = bankAccount.accountNumber
            accountType = bankAccount.accountType
            routingNumber = bankAccount.routingNumber
            bankName = bankAccount.bankName
        }

    /**
     * Copies each permission flag across one to one, then builds the nested care sections and
     * dependents.
     */
    private fun toSpendingAccount(claimDetails: ClaimDetails2): SpendingAccount =
        SpendingAccount().apply {
            setOhcPmbAllowed(claimDetails.ohcPmbAllowed)
            setOdcPmbAllowed(claimDetails.odcPmbAllowed)
            setOhcPmpAllowed(claimDetails.ohcPmpAllowed)
            setOdcPmpAllowed(claimDetails.odcPmpAllowed)
            setEzrAllowed(claimDetails.ezrAllowed)
            setDcPFAAllowed(claimDetails.dcPFAAllowed)
            setHcPFAAllowed(claimDetails.hcPFAAllowed)
            setHMRAllowed(claimDetails.hmrAllowed)
            setComPmbAllowed(claimDetails.comPmbAllowed)
            setWellPmbAllowed(claimDetails.wellPmbAllowed)
            setPayMeAllowed(claimDetails.payMeAllowed)
            setShfCardAllowed(claimDetails.shfCardAllowed)
            setShfPassAllowed(claimDetails.shfPassAllowed)
            setObtaRoAllowed(claimDetails.obtaRoAllowed)
            healthCare = toHealthCare(claimDetails.healthCare)
            dependentCare = toDependentCare(claimDetails.dependentCare)
            // The dependents are appended to the list the new SpendingAccount already holds rather
            // than assigned, so that property is filled in place.
            dependents.addAll(toDependents(claimDetails.dependents))
        }

    /**
     * The entity's active flag sets isServiceEndDateRequired. An empty enrollments or dependent
     * types list gives an empty mapped list.
     */
    private fun toHealthCare(enrollmentsEntity: EnrollmentsEntity?): HealthCare? = enrollmentsEntity?.let {
        HealthCare().apply {
            isServiceEndDateRequired = enrollmentsEntity.active
            enrollments = enrollmentsEntity.enrollments.map { toEnrollment(it) }
            dependentTypes = enrollmentsEntity.dependentTypes.map { toDependentType(it) }
        }
    }

    /**
     * Follows the same steps as toHealthCare, but the covered flag sets isDobRequiredForClaims.
     */
    private fun toDependentCare(enrollmentsWithFlagEntity: EnrollmentsWithFlagEntity?): DependentCare? =
        enrollmentsWithFlagEntity?.let {
            DependentCare().apply {
                isDobRequiredForClaims = enrollmentsWithFlagEntity.covered
                enrollments = enrollmentsWithFlagEntity.enrollments.map { toEnrollment(it) }
                dependentTypes = enrollmentsWithFlagEntity.dependentTypes.map { toDependentType(it) }
            }
        }

    /**
     * Shared by the health care, dependent care and plan converters, so a change here affects all
     * three lists of dependent types.
     */
    private fun toDependentType(personRelationship: PersonRelationship): DependentType =
        DependentType().apply {
            id = personRelationship.personId
            // A null parent id becomes 0L, so the target field is never null.
            benefitDependentTypeID = personRelationship.parentId ?: 0L
            setEligibleDependentTypeCode(personRelationship.displayName)
            relationshipCode = personRelationship.relationshipCode
            relationshipDisplayText = personRelationship.relationshipDisplayText
        }

    /**
     * Builds one Dependent per entry, passing dependentId to the constructor and keeping the input
     * order. The flags cross over as stored: deleted goes to hasValidDob, primary goes to
     * hasValidSsn, and active goes to isExplicitlyNamedDependent.
     */
    private fun toDependents(dependents: List<Dependent2>): List<Dependent> = dependents.map { dependent2 ->
        Dependent(dependent2.dependentId).apply {
            firstName = dependent2.firstName
            middleName = dependent2.middleName
            lastName = dependent2.lastName
            relationshipCode = dependent2.relationshipCode
            relationshipCodeDisplayText = dependent2.relationshipCodeDisplayText
            displayName = dependent2.ssn
            profilePictureId = dependent2.profilePictureId
            setHasValidDob(dependent2.deleted)
            setHasValidSsn(dependent2.primary)
            isExplicitlyNamedDependent = dependent2.active
        }
    }

    /**
     * Called for every HsaAccount in both the health care and dependent care lists. Its date
     * fields use the yyyy-MM-dd pattern through toWWDate.
     */
    private fun toEnrollment(hsaAccount: HsaAccount): Enrollment = Enrollment().apply {
        id = hsaAccount.accountId
        isHsaCompatible = hsaAccount.enrolled
        accountBalance = hsaAccount.balance
        availableNow = hsaAccount.contributions
        investedFunds = hsaAccount.reimbursements
        accountType = hsaAccount.accountType
        hsaOnCallStatus = hsaAccount.hsaOnCallStatus
        hsaOnCallOutStandingBalance = hsaAccount.annualLimit
        // Both coverage dates are parsed with no check for empty input, so what an empty string
        // yields depends on WWDate.fromDateFormat.
        coverageEffectiveDate = toWWDate(hsaAccount.coverageEffectiveDate)
        coverageEndDate = toWWDate(hsaAccount.coverageEndDate)
        // Null or empty notes leave claimEndDate null without calling the parser. Any other notes
        // text is parsed as a yyyy-MM-dd date.
        claimEndDate = hsaAccount.notes.takeIf { !it.isNullOrEmpty() }?.let { toWWDate(it) }
        coverageEndDateDisplayText = hsaAccount.coverageEndDateDisplayText
        isSaveIt = hsaAccount.terminated
        plan = toPlan(hsaAccount.plan)
        // Each non-coverage period goes through toNonCoveragePeriod, and the order is kept.
        nonCoveragePeriods = hsaAccount.nonCoveragePeriods.map { toNonCoveragePeriod(it) }
    }

    private fun toNonCoveragePeriod(nonCoveragePeriodEntity: NonCoveragePeriodEntity): NonCoveragePeriod =
        NonCoveragePeriod().apply {
            startDate = toWWDate(nonCoveragePeriodEntity.startDate)
            endDate = toWWDate(nonCoveragePeriodEntity.endDate)
            reason = nonCoveragePeriodEntity.reason
        }

    /**
     * The source plan must be non-null. Its three nested lists map in order, and boolean flags
     * move to target flags with different names, as the assignments below show.
     */
    private fun toPlan(benefitPlanEntity: BenefitPlanEntity): Plan = Plan().apply {
        name = benefitPlanEntity.name
        planCategory = benefitPlanEntity.description
        id = benefitPlanEntity.id

        dependentTypes = benefitPlanEntity.dependentTypes.map { toDependentType(it) }
        expenseTypes = benefitPlanEntity.expenseTypes.map { toExpenseType(it) }

        // The entity's plan property holds a deadline entity. When it is null, claimsDeadline
        // becomes null.
        claimsDeadline = toClaimsDeadline(benefitPlanEntity.plan)
        isEobRequired = benefitPlanEntity.active
        setHasCustomPaymentCalendar(benefitPlanEntity.required)

        isPmpAllowed = benefitPlanEntity.enrolled
        isSaveItFeatureAllowed = benefitPlanEntity.eligible
        isIHra = benefitPlanEntity.pretaxEnabled

        isDobAndSsnRequiredForClaim = benefitPlanEntity.taxable
        isRequireExplicitlyNamedDependent = benefitPlanEntity.covered
        explicitlyNamedDependents = benefitPlanEntity.explicitlyNamedDependents.map { toExplicitlyNamedDependent(it) }
    }

    private fun toClaimsDeadline(deadlineEntity: ClaimDeadlineEntity?): ClaimsDeadline? = deadlineEntity?.let {
        ClaimsDeadline().apply {
            option = deadlineEntity.option
            value = deadlineEntity.value
        }
    }

    /**
     * These start and end dates use the MM/dd/yyyy pattern, not the yyyy-MM-dd pattern of
     * toWWDate, so the two paths cannot swap inputs.
     */
    private fun toExplicitlyNamedDependent(explicitlyNamedDependent2: ExplicitlyNamedDependent2): ExplicitlyNamedDependent =
        ExplicitlyNamedDependent().apply {
            id = explicitlyNamedDependent2.getIdValue()
            startDate = WWDate.fromDateFormat(explicitlyNamedDependent2.getStartDateValue(), "MM/dd/yyyy")
            endDate = WWDate.fromDateFormat(explicitlyNamedDependent2.getEndDateValue(), "MM/dd/yyyy")
        }

    private fun toExpenseType(eligibleExpense: EligibleExpense): ExpenseType = ExpenseType().apply {
        id = eligibleExpense.expenseId
        expenseName = eligibleExpense.name
        // The expense limit is stored in benefitExpenseTypeID.
        benefitExpenseTypeID = eligibleExpense.limit
        expenseCategory = eligibleExpense.category
        eligibleExpenseCode = eligibleExpense.eligibleExpenseCode
    }


    /**
     * Parses with the single pattern yyyy-MM-dd and returns WWDate.fromDateFormat's nullable
     * result unchanged.
     */
    private fun toWWDate(date: String): WWDate? {
        return WWDate.fromDateFormat(date, "yyyy-MM-dd")
    }

    /**
     * Returns null for a null address. The state comes from stateCode and countryCode3 from
     * countryCode.
     */
    private fun toAddress(addressEntity2: AddressEntity2?): Address? =
        addressEntity2?.let {
            Address().apply {
                setCity(addressEntity2.city)
                setStreet1(addressEntity2.street1)
                setStreet2(addressEntity2.street2)
                setState(addressEntity2.stateCode)
                zip = addressEntity2.zip
                zip4 = addressEntity2.zip4
                countryCode3 = addressEntity2.countryCode
            }
        }

    /**
     * Returns null for a null phone. The country code is stored in phoneNumber, and the area code,
     * prefix and suffix are copied by name.
     */
    private fun toPhone(phoneNumberEntity: PhoneNumber?): Phone? = phoneNumberEntity?.let {
        Phone().apply {
            extension = phoneNumberEntity.phoneExtension
            areaCode = phoneNumberEntity.areaCode
            prefix = phoneNumberEntity.prefix
            suffix = phoneNumberEntity.suffix
            phoneNumber = phoneNumberEntity.countryCode
        }
    }

    /**
     * Called once per header from toReimbursement. The header's message text goes into paragraph.
     */
    private fun toMessage(headerEntity: HeaderEntity): Message = Message().apply {
        title = headerEntity.title
        paragraph = headerEntity.message
    }


}
