package usecase

import com.elrifen.d_entity.bean.ClaimBenefit
import com.elrifen.ezreceipts.bean.Eligible

/**
 * The more-info step of a claim item (MoreInfoRequiredUseCaseImpl): whether the item needs it and
 * whether what it holds is complete. Only the members the summary's presenter calls.
 */
interface MoreInfoRequiredUseCase {
    fun isAllowed(claimItem: ClaimBenefit): Boolean
    fun getSummaryFor(claimItem: ClaimBenefit): Eligible
}
