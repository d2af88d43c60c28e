package com.elrifen.c_business.submit

import app.data.store.ClaimStore2
import app.repository.AppMessagesRepository
import app.repository.CurrentClaimRepository
import app.repository.CurrentClaimTempRepository
import app.repository.DpImageRepository
import app.repository.UserProfileRepository
import com.elrifen.d_entity.bean.ClaimBenefit
import com.elrifen.d_entity.bean.Dependent2
import com.elrifen.d_entity.bean.DependentValidationResult
import com.elrifen.d_entity.bean.DpImageInfo
import com.elrifen.d_entity.bean.MessageEntity
import com.elrifen.d_entity.bean.PersonRelationship
import com.elrifen.d_entity.bean.RolloverClaimInfoEntity
import com.elrifen.d_entity.bean.SsnValidationResult
import pickandprocessusecases.RolloverClaimsUseCase
import io.reactivex.Completable
import javax.inject.Inject

/**
 * The dependent step's use case (ClaimStore2): the patients are the dependents of the user profile
 * downloaded at login, the chosen one becomes the patient of the claim's current item, a draft holds
 * the add-patient form, and a dependent's picture info goes through the DpImage repository.
 */
class EnterSelectDependentUseCaseImpl : ClaimStore2 {

    @Inject
    lateinit var userProfileRepository: UserProfileRepository

    @Inject
    lateinit var currentClaimRepository: CurrentClaimRepository

    @Inject
    lateinit var currentClaimTempRepository: CurrentClaimTempRepository

    @Inject
    lateinit var dpImageRepository: DpImageRepository

    @Inject
    lateinit var appMessagesRepository: AppMessagesRepository

    @Inject
    lateinit var rolloverClaimsUseCase: RolloverClaimsUseCase

    private var draft: Dependent2? = null

    private var saved = false

    /** The item being entered: the temp claim (an item being edited) before the saved claim. */
    private val currentItem: ClaimBenefit?
        get() = (currentClaimTempRepository.get() ?: currentClaimRepository.get())?.run { settings.items.getOrNull(itemIndex) }

    override fun clear() {
        draft = null
        saved = false
    }

    override fun getDraft(): Dependent2? = draft

    override fun setDraft(draft: Dependent2?) {
        this.draft = draft
        saved = false
    }

    /** Reads a dependent's picture info back into the profile's dependent of that id. */
    override fun loadImage(hciPId: Long): Completable =
        Completable.fromRunnable { dependents.firstOrNull { it.dependentId == hciPId }?.coverage = dpImageRepository.getImageInfo(hciPId) }

    override fun getErrors(): MessageEntity =
        appMessagesRepository.get()?.claimValidationErrorMessages?.hcPatientNotEligible ?: MessageEntity()

    /** Nine digits, without the dashes; no part of the number may be all zeros, nor begin with 9 or 666. */
    override fun validateSsn(ssn: String?): SsnValidationResult {
        val digits = ssn.orEmpty().replace("-", "")
        return when {
            digits.length != 9 -> SsnValidationResult.SSN_INCORRECT_SIZE
            !digits.all { it.isDigit() } || digits.startsWith("9") || digits.startsWith("666") ||
                digits.substring(0, 3) == "000" || digits.substring(3, 5) == "00" || digits.substring(5) == "0000" ->
                SsnValidationResult.SSN_INVALID
            else -> SsnValidationResult.SSN_VALID
        }
    }

    /** A dependent needs a first and last name and a relationship, and may not be one the claim's patients already hold. */
    override fun validateDependentFor(dependent: Dependent2?, claim: RolloverClaimInfoEntity?): DependentValidationResult {
        if (dependent == null) return DependentValidationResult.DEPENDENT_NOT_VALID
        if (dependent.firstName.isBlank() || dependent.lastName.isBlank() || dependent.relationshipCode.isBlank()) {
            return DependentValidationResult.INVALID_INFORMATION
        }
        val others = if (claim == null) dependents else getDependentsFor(claim)
        return if (others.any { it.dependentId != dependent.dependentId && sameName(it, dependent) }) {
            DependentValidationResult.DUPLICATE_DEPENDENT
        } else DependentValidationResult.DEPENDENT_VALID
    }

    override fun validateDependent(): DependentValidationResult = validateDependentFor(draft, null)

    private fun sameName(a: Dependent2, b: Dependent2) = a.firstName.equals(b.firstName, true) &&
        a.lastName.equals(b.lastName, true) && a.middleName.equals(b.middleName, true)

    override fun removeDependent(dependent: Dependent2?) {
        userProfileRepository.get()?.spendingAccount?.dependents?.remove(dependent)
        if (draft == dependent) draft = null
    }

    override fun getDependent(): Dependent2? = currentItem?.dependent

    override fun isReady(claim: RolloverClaimInfoEntity): Boolean = claim.addressInfo.dependentId != -1L

    override fun matches(dependentType: String?, claim: RolloverClaimInfoEntity): Boolean =
        claim.addressInfo.relationshipCode.equals(dependentType, true)

    override fun getClaims(): List<RolloverClaimInfoEntity> = rolloverClaimsUseCase.selectedRolloverClaims

    override fun isValidClaim(claim: RolloverClaimInfoEntity): Boolean = !claim.submitted && isReady(claim)

    /** The profile's dependents, with the claim's own patient first when the profile does not hold it. */
    override fun getDependentsFor(claim: RolloverClaimInfoEntity): List<Dependent2> {
        val patient = claim.addressInfo
        return if (patient.dependentId == -1L || dependents.any { it.dependentId == patient.dependentId }) dependents
        else listOf(patient) + dependents
    }

    override fun getDependents(): List<Dependent2> = userProfileRepository.get()?.spendingAccount?.dependents ?: ArrayList()

    override fun saveDependent(dependent: Dependent2) {
        currentItem?.dependent = dependent
        saved = true
    }

    override fun getRelationships(): List<PersonRelationship> = userProfileRepository.get()?.spendingAccount?.let {
        (it.healthCare?.dependentTypes.orEmpty() + it.dependentCare?.dependentTypes.orEmpty()).distinctBy { type -> type.relationshipCode }
    } ?: emptyList()

    override fun isDirty(): Boolean = draft != null && !saved

    override fun saveImage(id: Long, imageInfo: DpImageInfo): Completable = dpImageRepository.saveImageInfo(id, imageInfo)

    override fun getAllImages(): List<DpImageInfo> = dependents.mapNotNull { dpImageRepository.getImageInfo(it.dependentId) }

    /** Whether the profile holds dependents added on this device that the server has not numbered yet. */
    override fun hasPending(): Boolean = dependents.any { it.dependentId < 0 }

    override fun loadImageByName(name: String?): Completable =
        Completable.fromRunnable { draft?.coverage = getAllImages().firstOrNull { it.name == name } }

    override fun isSaved(): Boolean = saved

    override fun getMessage(): MessageEntity =
        appMessagesRepository.get()?.claimValidationErrorMessages?.dcDependentNotEligible ?: MessageEntity()
}
