/*
 * Maps the entity-level ClaimType2 to the presenter's ClaimCategory one to one by matching name,
 * so the submit flow can pick a category without touching entity types.
 */
package com.elrifen.b_adapter.presenter.submit_flow

import com.elrifen.d_entity.bean.ClaimType2
import app.submit.model.ClaimCategory

class ClaimTypeMapper
{
    companion object
    {
        fun toPresenterCategory(claimType: ClaimType2?): ClaimCategory?
        {
            // A null type, or any ClaimType2 value not listed, gives null instead of an error, so
            // callers must handle a missing category.
            return when (claimType)
            {
                ClaimType2.HC_PMB -> ClaimCategory.HC_PMB
                ClaimType2.HCCR -> ClaimCategory.HCCR
                ClaimType2.HC_PMP -> ClaimCategory.HC_PMP
                ClaimType2.DC_PMB -> ClaimCategory.DC_PMB
                ClaimType2.DC_PMP -> ClaimCategory.DC_PMP
                ClaimType2.COMMUTER -> ClaimCategory.COMMUTER
                ClaimType2.WELLNESS -> ClaimCategory.WELLNESS
                ClaimType2.HMR -> ClaimCategory.HMR
                ClaimType2.PAY_ME -> ClaimCategory.PAY_ME
                ClaimType2.UNVERIFIED_TRANSACTION -> ClaimCategory.UNVERIFIED_TRANSACTION
                ClaimType2.DENIED_TRANSACTION -> ClaimCategory.DENIED_TRANSACTION
                else -> null
            }
        }
    }
}
