/*
 * Handles the bank-account and payment-method part of the user profile. Reads go through
 * userProfileRepository.get().role and its bankAccount. Each write fetches the profile, changes
 * one field and stores the whole profile back with saveUserProfile. Network calls pass the role or
 * a token, with loginRepository.getUserId(), to reimbursementRepository and return its Single. The
 * class holds no state besides the injected collaborators, so each call sees whatever the
 * repository returns at that moment, and several calls turn a ParseException into false or null.
 */
package com.elrifen.c_business.profile_preferences

import com.elrifen.d_entity.bean.PaymentType
import javax.inject.Inject
import io.reactivex.Single
import repository.LoginRepository
import app.repository.ReimbursementRepository
import app.repository.UserProfileRepository
import settings.SettingsUseCase
import usecase.ProfilePreferencesUseCase
import usecase.ReimbursementBavUseCase

/**
 * Every field is lateinit, so injection must finish before any method runs; otherwise the first
 * access throws UninitializedPropertyAccessException.
 */
class ReimbursementBavUseCaseImpl @Inject constructor() : ReimbursementBavUseCase {

    @Inject
    lateinit var reimbursementRepository: ReimbursementRepository

    @Inject
    lateinit var userProfileRepository: UserProfileRepository

    @Inject
    lateinit var profilePreferencesUseCase: ProfilePreferencesUseCase

    @Inject
    lateinit var loginRepository: LoginRepository

    @Inject
    lateinit var settingsUseCase: SettingsUseCase

    override fun isSettingsEnabled(): Boolean {
        return try {
            // A ParseException from the settings check counts as disabled.
            settingsUseCase.isBavEnabled()
        } catch (ignored: ParseException) {
            false
        }
    }

    override fun isVerified(): Boolean {
        try {
            val profile = userProfileRepository.get()
            val role = profile.role
            // Verified means the role's showBankAccountDetailsOnClient is true; a missing role, a
            // false flag or a ParseException all give false.
            if (role?.showBankAccountDetailsOnClient == true) return true

        } catch (ignored: ParseException) {}

        return false
    }

    override fun submitProfile(): Single<Any?>? {
        return try {
            // The role is forced with !!, so a profile without a role throws NullPointerException,
            // which the ParseException catch does not turn into null.
            reimbursementRepository.submitReimbursement(userProfileRepository.get().role!!, loginRepository.getUserId())
        } catch (ignored: ParseException) {
            null
        }
    }

    override fun isComplete(): Boolean {
        return try {
            val profile = userProfileRepository.get()
            val role = profile.role
            // Completeness is only the role's editBankAccountDetailsOnClient flag, which is
            // separate from the show flag that isVerified reads.
            role != null && role.editBankAccountDetailsOnClient
        } catch (ignored: ParseException) {
            false
        }
    }

    override fun setBankName(bankName: String) {
        val profile = userProfileRepository.get()
        // If role or bankAccount is null, the assignment is skipped but the unchanged profile is
        // still saved; the other setters below work the same way.
        profile.role?.bankAccount?.bankName = bankName
        userProfileRepository.saveUserProfile(profile)
    }

    override fun getBankName(): String? {
        try {
            val profile = userProfileRepository.get()
            profile.role?.let { role ->
                return role.bankAccount?.bankName
            }
        } catch (ignored: ParseException) {}

        return null
    }

    override fun isSavingsAccount(): Boolean {
        return try {
            "Savings" == userProfileRepository.get().role?.bankAccount?.accountType
        } catch (ignored: ParseException) {
            false
        }
    }

    override fun isCheckingAccount(): Boolean {
        return "Checking" == userProfileRepository.get().role?.bankAccount?.accountType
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
        try {
            val profile = userProfileRepository.get()
            profile.role?.bankAccount?.routingNumber = routingNumber
            userProfileRepository.saveUserProfile(profile)
        } catch (ignored: ParseException) {}

    }

    override fun loadProfilePreferences(): Single<Any?>? {
        // The result is cast to Single<Any?> to match the interface; a ParseException gives null
        // instead of a Single.
        return try { profilePreferencesUseCase.getReimbursement() as Single<Any?> } catch (ignored: ParseException) { null }
    }

    override fun getAccountNumber(): String {
        // Each link is asserted with !!, so a missing role, bank account or number throws
        // NullPointerException rather than returning null.
        return userProfileRepository.get().role?.bankAccount?.accountNumber!!
    }

    override fun getAccountType(): String? {
        return try {
            // Only a ParseException becomes null; a null account type still throws from !!.
            userProfileRepository.get().role?.bankAccount?.accountType!!
        } catch (ignored: ParseException) {
            null
        }
    }

    override fun getRoutingNumber(): String {
        return userProfileRepository.get().role?.bankAccount?.routingNumber!!
    }

    /**
     * Every catch clause in this class names this nested type, so it is the only exception they
     * turn into a default value.
     */
    class ParseException : RuntimeException()

    override fun setDirectDeposit(isDirectDeposit: Boolean) {
        val profile = userProfileRepository.get()

        /**
         * true stores PaymentType.DIRECT_DEPOSIT.code and false stores PaymentType.CHECK.code;
         * isCheckAccount and isDirectDeposit compare against these codes, so with no role both
         * report false.
         */
        profile.role?.methodCode = (if (isDirectDeposit)
            PaymentType.DIRECT_DEPOSIT else PaymentType.CHECK).code

        userProfileRepository.saveUserProfile(profile)
    }

    override fun isCheckAccount(): Boolean {
        return try {
            val profile = userProfileRepository.get()
            PaymentType.CHECK.code == profile.role?.methodCode
        } catch (ignored: ParseException) {
            false
        }
    }

    override fun isDirectDeposit(): Boolean {
        val profile = userProfileRepository.get()
        return PaymentType.DIRECT_DEPOSIT.code == profile.role?.methodCode
    }

    override fun submitPublicToken(publicToken: String): Single<Any?>? {
        return try {
            // Passes the token and the current user id to the repository's exchange call; the
            // returned Single is not subscribed here.
            reimbursementRepository.exchangePublicToken(publicToken, loginRepository.getUserId())
        } catch (ignored: ParseException) {
            null
        }
    }

    override fun submitCommuterBenefit(): Single<Any?>? {
        return try {
            // Returns reimbursementRepository.fetchReimbursements for the current user id, or null
            // on ParseException.
            reimbursementRepository.fetchReimbursements(loginRepository.getUserId())
        }catch (ignored: ParseException) {
            null
        }
    }
}
