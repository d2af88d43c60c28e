/*
 * Answers the RangeSource queries for a wellness claim: the attestation statements, the statement
 * chosen for the current benefit line, the plan's open flag, cached instructions and a product
 * label. Attestation statements are always read from the first wellness benefit's heldItems.
 * setRange writes the chosen attestation id, expense type and account-holder dependent into the
 * line at index claim.status, and getLimits later reads that same line to find the matching
 * statement. Because of this, status must index an existing benefit line.
 */
package com.elrifen.c_business.submit

import app.repository.CurrentClaimRepository
import repository.LoginRepository
import repository.WellnessRepository
import app.model.RangeSource
import com.elrifen.d_entity.bean.AttestationStatementEntity
import com.elrifen.d_entity.bean.ClaimType2.WELLNESS
import com.elrifen.d_entity.bean.DependentEntity
import com.elrifen.d_entity.bean.ExpenseTypeDefinition2
import com.elrifen.d_entity.bean.WellnessClaim2
import app.helpers.BenefitsHelper
import instructions.CustomInstructionsRepository
import repository.CfmsSettingsRepository
import javax.inject.Inject

class WellnessUseCaseImpl: RangeSource {
    class ArrayOutOfBoundsException: RuntimeException()

    @Inject lateinit var loginRepository: LoginRepository
    @Inject lateinit var cfmsSettingsRepository: CfmsSettingsRepository
    @Inject lateinit var customInstructionsRepository: CustomInstructionsRepository
    @Inject lateinit var currentClaimRepository: CurrentClaimRepository
    @Inject lateinit var wellnessRepository: WellnessRepository

    /**
     * Scans the first benefit's statements for the id stored on the current line and returns the
     * first match. Missing wellness data or benefits give an empty list, and no match gives null.
     */
    override fun getLimits(): AttestationStatementEntity? {
        val claim = currentClaimRepository.get()
        val wellnessClaim = wellnessRepository.get()
        val attestationStatements = wellnessClaim?.wellBenefits?.get(0)?.heldItems as List<AttestationStatementEntity>? ?: emptyList<AttestationStatementEntity>()
        for (attestationStatement in attestationStatements) {
            if (attestationStatement.id == claim.settings.items[claim.status].attestationSettingId)
                return attestationStatement
        }
        return null
    }

    override fun getDays(): List<AttestationStatementEntity>? {
        try {
            // Non-wellness claims get null, not an empty list.
            if (currentClaimRepository.get().claimType != WELLNESS) return null
            return wellnessRepository.get()?.wellBenefits?.get(0)?.heldItems as List<AttestationStatementEntity>?
        } catch (e: ArrayOutOfBoundsException) {
            return null
        }
    }

    /**
     * True only for a wellness claim whose plan, found by claimId, reports isFlagE(); the `!!`
     * requires the benefit list to be loaded.
     */
    override fun isOpen(): Boolean {
        if (currentClaimRepository.get().claimType == WELLNESS) {
            val wellnessPlan = BenefitsHelper.findPlanById(
                (currentClaimRepository.get() as WellnessClaim2).claimId,
                wellnessRepository.get()?.wellBenefits!!
            )

            return wellnessPlan?.isFlagE() == true
        } else {
            return false
        }
    }

    /**
     * The cast assumes a WellnessClaim2; instructions are looked up from the cache by that claim's
     * id.
     */
    override fun getFrom(): String? {
        try {
            return customInstructionsRepository.getCachedInstructions((currentClaimRepository.get() as WellnessClaim2).claimId)
        } catch (e: ArrayOutOfBoundsException) {
            return null
        }
    }

    /**
     * Reads the wellness product label from the logged-in user's settings; the `!!` throws when
     * the settings or the key are absent.
     */
    override fun getTo(): String {
        val cfmsSettings = cfmsSettingsRepository.getCfmsSettings(loginRepository.getUserId())
        return cfmsSettings?.getValue("ppt_common_well_product_label")!!
    }

    /**
     * Claims that are not WellnessClaim2 are left unchanged.
     */
    override fun setRange(attestationStatementId: Long, planExpenseTypeId: Long) {
        val claim = currentClaimRepository.get()
        if (claim is WellnessClaim2) {
            claim.settings.items[claim.status].also {
                it.attestationSettingId = attestationStatementId
                it.expenseType = ExpenseTypeDefinition2(id = planExpenseTypeId)
                it.dependent = findAccountHolder(wellnessRepository.get()?.wellDependents!!)
            }
        }
    }

    /**
     * Returns the first dependent marked ACCOUNT_HOLDER; an empty list or one with no holder
     * throws.
     */
    private fun findAccountHolder(wellnessDependents: List<DependentEntity>): DependentEntity? {
        try {
            wellnessDependents.forEach {
                if (it.relationshipCode == "ACCOUNT_HOLDER")
                    return it
            }
            throw RuntimeException("Account holder not found")
        } catch (e: ArrayOutOfBoundsException) {
            return null
        }
    }
}
