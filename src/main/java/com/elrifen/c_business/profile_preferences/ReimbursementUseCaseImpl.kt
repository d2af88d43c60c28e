/*
 * Manages the reimbursement data on the user profile, meaning the bank account and payment method,
 * and decides commuter-benefit eligibility. Getters read userProfileRepository.get().role, and
 * setters load the profile, change one field and save it. reimbursementRepository holds a second,
 * separately stored ReimbursementEntity: saveProfile and syncProfile write a copy built by
 * copyProfile into it, and hasProfileChanged compares it with the profile's role. Eligibility
 * combines the profile's product-enrollment flags with the names of commuter benefits from
 * commuterRepository. The catch clauses name the nested Exception class, so only that type is
 * turned into false or null.
 */
package com.elrifen.c_business.profile_preferences

import com.elrifen.d_entity.bean.BankAccount2 as BankAccount
import com.elrifen.d_entity.bean.BenefitsSettings
import com.elrifen.d_entity.bean.HeaderEntity
import com.elrifen.d_entity.bean.PaymentType
import com.elrifen.d_entity.bean.ReimbursementEntity
import com.elrifen.d_entity.bean.UserProfileEntity
import javax.inject.Inject
import io.reactivex.Single
import app.repository.CommuterRepository
import repository.LoginRepository
import app.repository.ReimbursementRepository
import app.repository.UserProfileRepository
import usecases.ReimbursementUseCase

class ReimbursementUseCaseImpl @Inject constructor() : ReimbursementUseCase {

    @Inject
    lateinit var commuterRepository : CommuterRepository

    @Inject
    lateinit var reimbursementRepository: ReimbursementRepository

    @Inject
    lateinit var userProfileRepository: UserProfileRepository

    @Inject
    lateinit var loginRepository: LoginRepository

    /**
     * copyProfile returns this when the profile has no role: no headers, both flags false and
     * every string empty, including all four bank-account fields. The same instance is returned
     * each time.
     */
    private val defaultProfile = ReimbursementEntity(
            emptyList(),
            false,
            false,
            "",
            BankAccount(
                    "",
                    "",
                    "",
                    ""
            ),
            ""
    )

    override fun isEligibleForCommuterBenefit(): Boolean {
        // Eligible when the profile is anything other than commuter-only, or when at least one
        // benefit passes isBenefitValid. A commuter-only profile with no such benefit gets false.
        return !isProfileComplete() || hasCommuterBenefit()
    }

    private fun hasCommuterBenefit(): Boolean {
        val commuterBenefits = commuterRepository.getBenefits()
        // Items that are not BenefitsDetails are dropped, and a null anywhere in the chain becomes
        // an empty list, which makes the method return false.
        val list = commuterBenefits?.benefits?.items?.filterIsInstance<BenefitsSettings.BenefitsDetails>() ?: emptyList<BenefitsSettings.BenefitsDetails>()


        for (item in list) {
            if (isBenefitValid(item))
                return true
        }

        return false
    }

    // Looks only at the last four characters of the card number.
    private fun isBenefitValid(item: BenefitsSettings.BenefitsDetails): Boolean {
        // Names of three characters or fewer fail. Otherwise only the first of the last four
        // characters is tested: "Metro 4821" gives "4821", which starts with a digit, so false,
        // while "Transit" gives "nsit" and returns true.
        val length = item.name.length
        if(length > 3) {
            val substring = item.name.substring(item.name.length - 4)
            if(!substring.first().isDigit())
                return true
        }

        return false
    }

    private fun isProfileComplete(): Boolean {
        val profileComplete = userProfileRepository.get().productEnrollmentProfile

        // True only for commuter enrollment with no dependent care, health care or wellness
        // enrollment; for example, commuter plus wellness gives false.
        return profileComplete.enrolledInCommuter && !profileComplete.enrolledInDependentCare && !profileComplete.enrolledInHealthCare && !profileComplete.enrolledInWellness
    }

    override fun isVerified(): Boolean {
        try {
            val profile = userProfileRepository.get()
            val role = profile.role
            if (role?.showBankAccountDetailsOnClient == true) return true

        } catch (ignored: Exception) {}

        return false
    }

    override fun saveProfile() {
        val profile = userProfileRepository.get()
        // The profile's role is replaced with the stored reimbursement, a copy of the role is then
        // written to the reimbursement repository, and the profile itself is saved last.
        profile.role = reimbursementRepository.getReimbursement()
        reimbursementRepository.saveReimbursement(copyProfile())
        userProfileRepository.saveUserProfile(profile)
    }

    override fun syncProfile() {
        try {
            // Any nested Exception from building or saving the copy is swallowed, so callers get
            // no signal when the sync fails.
            reimbursementRepository.saveReimbursement(copyProfile())
        } catch (ignored: Exception) {}
    }

    override fun hasProfileChanged(): Boolean {
        val profile = reimbursementRepository.getReimbursement()
        // Uses ReimbursementEntity equality, so the result depends on how that type defines
        // equals; a null role differs from any non-null stored entity.
        return profile != userProfileRepository.get().role
    }

    override fun submitProfile(): Single<Any?>? {
        return try {
            // !! on role throws NullPointerException for a profile without a role, and the nested
            // Exception catch does not cover it.
            reimbursementRepository.submitReimbursement(userProfileRepository.get().role!!, loginRepository.getUserId()) as Single<Any?>?
        } catch (ignored: Exception) {
            null
        }
    }

    override fun setBankName(bankName: String) {
        val profile = userProfileRepository.get()
        // If role or bankAccount is null, nothing is assigned but the profile is saved anyway; the
        // other setters work the same way.
        profile.role?.bankAccount?.bankName = bankName
        userProfileRepository.saveUserProfile(profile)
    }

    override fun getBankName(): String? {
            val profile = userProfileRepository.get()
            // When the role exists, its bank name, possibly null, is returned from inside let; the
            // final return null covers only a missing role.
            profile.role?.let { role ->
                return role.bankAccount?.bankName
            }

        return null
    }

    override fun isSavingsAccount(): Boolean {
        return try {
            "Savings" == userProfileRepository.get().role?.bankAccount?.accountType
        }catch (ignored: Exception) {
            false
        }
    }

    override fun isCheckingAccount(): Boolean {
        return try {
            "Checking" == userProfileRepository.get().role?.bankAccount?.accountType
        }catch (ignored: Exception) {
            false
        }
    }

    override fun setAccountNumber(accountNumber: String) {
        val profile = userProfileRepository.get()
        profile.role?.bankAccount?.accountNumber = accountNumber
        userProfileRepository.saveUserProfile(profile)
    }

    override fun setAccountType(accountType: String) {
        val profile = userProfileRepository.get()
        profile.role?.bankAccount?.accountType = accountType
        userProfileRepository.saveUserProfile(profile)
    }

    override fun setRoutingNumber(routingNumber: String) {
        val profile = userProfileRepository.get()
        profile.role?.bankAccount?.routingNumber = routingNumber
        userProfileRepository.saveUserProfile(profile)
    }

    override fun getAccountNumber(): String {
        // !! makes a missing role, bank account or value throw NullPointerException.
        // getRoutingNumber catches only the nested Exception, so it throws the same way on nulls.
        return userProfileRepository.get().role?.bankAccount?.accountNumber!!
    }

    override fun getAccountType(): String {
        return userProfileRepository.get().role?.bankAccount?.accountType!!
    }

    override fun getRoutingNumber(): String? {
        return try {
            userProfileRepository.get().role?.bankAccount?.routingNumber!!
        } catch (ignored: Exception) {
            null
        }
    }
    
    override fun setDirectDeposit(isDirectDeposit: Boolean) {
        val profile = userProfileRepository.get()

        // true stores PaymentType.DIRECT_DEPOSIT.code and false stores PaymentType.CHECK.code;
        // these are the codes that isCheckAccount and isDirectDeposit compare against.
        profile.role?.methodCode = (if (isDirectDeposit)
            PaymentType.DIRECT_DEPOSIT else PaymentType.CHECK).code

        userProfileRepository.saveUserProfile(profile)
    }


    override fun isCheckAccount(): Boolean {
        val profile = userProfileRepository.get()
        // With no role, methodCode is null, so neither check nor direct deposit matches.
        return PaymentType.CHECK.code == profile.role?.methodCode
    }


    override fun isDirectDeposit(): Boolean {
        return try {
            val profile = userProfileRepository.get()
            PaymentType.DIRECT_DEPOSIT.code == profile.role?.methodCode
        } catch (ignored: Exception) {
            false
        }
    }

    override fun isVerifiedFlag(): Boolean {
        try {
            val profile = userProfileRepository.get()
            val role = profile.role
            // Reads editBankAccountDetailsOnClient, while isVerified reads
            // showBankAccountDetailsOnClient.
            if (role?.editBankAccountDetailsOnClient == true) return true

        } catch (ignored: Exception) {}

        return false
    }

    /**
     * Inside this class this nested type shadows kotlin.Exception, so every catch (ignored:
     * Exception) here catches only this type and its subtypes.
     */
    class Exception : RuntimeException()

    override fun getUserProfileEntity(): UserProfileEntity? {
        return try {
            userProfileRepository.get()
        } catch (ignored: Exception) {
            null
        }
    }

    // Deep copy of the stored reimbursement settings, or the default when there are none.
    private fun copyProfile(): ReimbursementEntity {
        // A null role makes the clone chain null and defaultProfile is returned. Otherwise the
        // cloned role gets a cloned bankAccount and a new list of cloned headers, and an absent
        // header list becomes an empty one.
        val role = userProfileRepository.get().role
        val reimbursementEntity = role?.clone()
        reimbursementEntity?.bankAccount = role?.bankAccount?.clone()

        val list = ArrayList<HeaderEntity>()
        for (item in role?.headers.orEmpty()) {
            list.add(item.clone())
        }
        reimbursementEntity?.headers = list
        return reimbursementEntity ?: defaultProfile
    }
}
