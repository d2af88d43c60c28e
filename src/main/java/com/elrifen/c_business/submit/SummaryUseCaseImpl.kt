/*
 * Builds the certification label, payment header, instruction rows and file summary for the
 * summary screen of the claim held in the current-claim repository. It reads injected repositories
 * for app messages, enrolled plans, the user profile, wellness benefits and the current time on
 * every call. getLabel and getRows branch on the resolved claim type. getHeader branches on the
 * raw claimType and uses canSubmit and loadWellnessState to decide whether a payment message
 * applies. select is the only method that changes state: it edits the current claim, then hands a
 * cloned copy to the temporary-claim repository.
 */
package com.elrifen.c_business.submit

import app.repository.AppMessagesRepository
import app.repository.CurrentClaimRepository
import app.repository.CurrentClaimTempRepository
import app.repository.EnrolledPlansRepository
import app.repository.RangeHolder
import app.repository.UserProfileRepository
import repository.WellnessRepository
import domain.ValidPlansResult
import app.model.Tracker
import com.elrifen.d_entity.bean.ClaimBenefit
import com.elrifen.d_entity.bean.ClaimType2.COMMUTER
import com.elrifen.d_entity.bean.ClaimType2.DC_PMB
import com.elrifen.d_entity.bean.ClaimType2.DC_PMP
import com.elrifen.d_entity.bean.ClaimType2.HCCR
import com.elrifen.d_entity.bean.ClaimType2.HC_PMB
import com.elrifen.d_entity.bean.ClaimType2.HC_PMP
import com.elrifen.d_entity.bean.ClaimType2.HMR
import com.elrifen.d_entity.bean.ClaimType2.PAY_ME
import com.elrifen.d_entity.bean.ClaimType2.WELLNESS
import com.elrifen.d_entity.bean.CertificationAuthorizationText
import com.elrifen.d_entity.bean.FilesEntity
import com.elrifen.d_entity.bean.HcPmpClaimEntity
import com.elrifen.d_entity.bean.MessageEntity
import com.elrifen.d_entity.bean.WellnessBenefitDetails
import com.elrifen.d_entity.bean.WellnessClaim2
import app.helpers.BenefitsHelper
import app.helpers.ClaimTypeResolver
import javax.inject.Inject

class SummaryUseCaseImpl: Tracker {
    @Inject lateinit var currentClaimRepository: CurrentClaimRepository
    @Inject lateinit var currentClaimTempRepository: CurrentClaimTempRepository
    @Inject lateinit var enrolledPlansRepository: EnrolledPlansRepository
    @Inject lateinit var appMessagesRepository: AppMessagesRepository
    @Inject lateinit var timeRepository: RangeHolder
    @Inject lateinit var wellnessRepository: WellnessRepository
    @Inject lateinit var userProfileRepository: UserProfileRepository

    class NullPointerException: RuntimeException()

    /**
     * The returned text is the first message of the chosen certification entity; any type not
     * listed throws instead of returning a value.
     */
    override fun getLabel(): String? {
        try {
            val messages = appMessagesRepository.get().certificationAuthorizationText

            return when (ClaimTypeResolver.resolveType(currentClaimRepository.get())) {
                // The `is` check before the cast means an HC_PMP claim that is not an
                // HcPmpClaimEntity falls back to the health care text rather than failing the
                // cast.
                HC_PMP -> if (currentClaimRepository.get() is HcPmpClaimEntity && (currentClaimRepository.get() as HcPmpClaimEntity).urgent) messages.pmpHsaCertificationText.firstOrEmpty() else messages.pmpHealthCareCertificationText.firstOrEmpty()
                DC_PMP -> messages.pmpDependentCareCertificationText.firstOrEmpty()
                HC_PMB -> messages.healthCareCertificationText.firstOrEmpty()
                DC_PMB -> messages.dependentCareCertificationText.firstOrEmpty()
                COMMUTER -> messages.commuterCertificationText.firstOrEmpty()
                WELLNESS -> messages.wellnessCertificationText.firstOrEmpty()
                HMR -> messages.holdMyReceiptCertificationText.firstOrEmpty()
                // HCCR and PAY_ME have no certification text, so they get an empty string rather
                // than null.
                HCCR -> ""
                PAY_ME -> ""
                else -> throw RuntimeException("Invalid claim type")
            }
        } catch (e: NullPointerException) {
            return null
        }
    }

    /**
     * Only HC_PMB, DC_PMB and WELLNESS claims can yield a header; every other type returns null.
     */
    override fun getHeader(): MessageEntity? {
        try {
            if (currentClaimRepository.get().claimType == HC_PMB || currentClaimRepository.get().claimType == DC_PMB) {
                currentClaimRepository.get().settings.items.forEach {
                    // Recomputed for each benefit line; the result becomes isEndDateRequired for
                    // the eligibility calculation.
                    val canSubmit = canSubmit()
                    //check eligible
                    val entryList = ExpenseTypesCalculator.calculateResult(
                        isEndDateRequired = canSubmit, claim = currentClaimRepository.get(), line = it, dependent = it.dependent,
                        hsaMigrated = userProfileRepository.get().productEnrollmentProfile.hsaMigrated,
                        spendingAccount = userProfileRepository.get().spendingAccount,
                        plans = enrolledPlansRepository.get(), wellness = wellnessRepository.get()?.wellBenefits,
                        now = timeRepository.end
                    )

                    // A line whose result is not a ValidPlansResult contributes nothing, and the
                    // loop moves on to the next line.
                    if (entryList !is ValidPlansResult) {
                        return@forEach // try next benefits
                    }

                    entryList.plans.forEach {
                        if (it.plan.eligible) {
                            // The first eligible plan returns the message only if that message
                            // exists; if it is null, the loops continue and the method ends with
                            // null.
                            if (currentClaimRepository.get().claimType == HC_PMB && appMessagesRepository.get().customPaymentCalendarMessages.paymentDue != null)
                                return appMessagesRepository.get().customPaymentCalendarMessages.paymentDue
                            else if (currentClaimRepository.get().claimType == DC_PMB && appMessagesRepository.get().customPaymentCalendarMessages.paymentReminder != null)
                                return appMessagesRepository.get().customPaymentCalendarMessages.paymentReminder
                            }
                    }
                }

            } else if (currentClaimRepository.get().claimType == WELLNESS) {
                val wellnessState = loadWellnessState()
                // A wellness claim gets the confirmation message only when its plan is found and
                // isFlagF() is true.
                if (wellnessState?.isFlagF() == true && appMessagesRepository.get().customPaymentCalendarMessages.paymentConfirmation != null) {
                    return appMessagesRepository.get().customPaymentCalendarMessages.paymentConfirmation
                }
            } else {
                return null
            }

            return null
        } catch (e: NullPointerException) {
            return null
        }
    }

    /**
     * A null entity, a null message list or an empty list all give "".
     */
    private fun MessageEntity?.firstOrEmpty(): String {
        return this?.messages?.firstOrNull() ?: ""
    }

    /**
     * The cast needs a WellnessClaim2, so both callers reach this only inside a WELLNESS claimType
     * branch; it yields null when no benefit matches claimId.
     */
    private fun loadWellnessState(): WellnessBenefitDetails? {
        return BenefitsHelper.findPlanById(
            (currentClaimRepository.get() as WellnessClaim2).claimId,
            wellnessRepository.get()?.wellBenefits
        )
    }

    /**
     * Only HC_PMP and DC_PMP have instruction rows; every other type gets an empty list, not null.
     */
    override fun getRows(): List<Any?>? {
        try {
            return when (ClaimTypeResolver.resolveType(currentClaimRepository.get())) {
                HC_PMP -> appMessagesRepository.get().instructionMessagesEntity.pmpOtHcPaymentAndNotification
                DC_PMP -> appMessagesRepository.get().instructionMessagesEntity.pmpOtDcPaymentAndNotification
                else -> emptyList()
            }
        } catch (e: NullPointerException) {
            return null
        }
    }

    /**
     * Appending the new line and setting status come before the clone, so the temporary copy holds
     * both. WellnessUseCaseImpl later reads settings.items[status]. For example, with 2 existing
     * lines the new one sits at index 2, and a claimIndex of 2 points status at it.
     */
    override fun select(claimIndex: Int) {
        // save in new
        val currentClaim = currentClaimRepository.get()
        val claimBenefits = currentClaim.settings.items
        val claimBenefit = ClaimBenefit().apply {
            isNewItem = true
        }
        claimBenefits.add(claimBenefit)
        currentClaim.status = claimIndex

        // The cloned claim is taken after the edits above. Its benefits, settings, provider and
        // options are each replaced by the result of their own clone() call.
        val clonedClaim = currentClaimRepository.get().clone()
        val clonedBenefits = mutableListOf<ClaimBenefit>()
        clonedClaim.settings.items.forEach {
            clonedBenefits.add(it.clone())
        }
        // The benefit list is built from the clone's original items first; only then are the
        // settings cloned and given that list.
        clonedClaim.settings = clonedClaim.settings.clone()
        clonedClaim.settings.items = clonedBenefits
        clonedClaim.provider = clonedClaim.provider.clone()
        clonedClaim.options = clonedClaim.options.clone()

        currentClaimTempRepository.setClaim(clonedClaim)
    }

    /**
     * The claim's options entity serves as the summary.
     */
    override fun getSummary(): FilesEntity? {
        try {
            return currentClaimRepository.get().options
        } catch (e: NullPointerException) {
            return null
        }
    }

    /**
     * Returns true when the health care account is active or the type is DC_PMB, DC_PMP or
     * COMMUTER. A WELLNESS claim passes only if its plan exists and isFlagE() is not true; any
     * other type fails. For example, HC_PMB with an inactive account gives false.
     */
    private fun canSubmit(): Boolean {
        try {
            val claimEntity = currentClaimRepository.get()
            val hsaAccount = userProfileRepository.get().spendingAccount.healthCare

            if (hsaAccount?.active == true || claimEntity.claimType == DC_PMB || claimEntity.claimType == DC_PMP || claimEntity.claimType == COMMUTER) {
                // eligible or DC
            } else if (claimEntity.claimType == WELLNESS) {
                // A wellness claim with no matching benefit cannot be submitted.
                val wellnessState = loadWellnessState() ?: return false
                return wellnessState?.isFlagE() != true
            } else {
                return false
            }

            return true
        } catch (e: NullPointerException) {
            return false
        }
    }

}
