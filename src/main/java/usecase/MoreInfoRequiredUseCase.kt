package usecase

import com.elrifen.d_entity.bean.ClaimBenefit
import com.elrifen.d_entity.bean.MessageEntity
import com.elrifen.d_entity.bean.SsnValidationResult
import com.elrifen.d_entity.bean.WWDate
import domain.ValidPlansResult

/**
 * The more-info step of a claim item (MoreInfoRequiredUseCaseImpl): whether the item needs it,
 * the plans its answer keeps, and the patient's certification, SSN and birth date entries.
 */
interface MoreInfoRequiredUseCase {
    fun isAllowed(claimItem: ClaimBenefit): Boolean
    fun getSummaryFor(claimItem: ClaimBenefit): ValidPlansResult
    val isRequired: Boolean
    val isActive: Boolean
    val isHidden: Boolean
    val isReadOnly: Boolean
    val summary: ValidPlansResult
    val header: MessageEntity
    val isChecked: Boolean
    fun setChecked(isIHraCertified: Boolean)
    val isFinal: Boolean
    fun reset()
    fun setFlag(ssn: String, icConfirmSSN: Boolean)
    fun setDate(wwDate: WWDate)
    val overrideValue: Boolean?
    val endDate: WWDate
    val limit: SsnValidationResult
    val date: WWDate
}
