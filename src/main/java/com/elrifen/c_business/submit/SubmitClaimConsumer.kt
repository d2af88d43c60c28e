/*
 * Logs an analytics event when an RxJava stream emits a submitted claim's LabeledFlags. handle
 * logs only for successful HcPmbClaimEntity claims not entered in MANUAL mode, and it picks the
 * expedited event for EXPEDITED_FLOW and the non-expedited event otherwise.
 */
package com.elrifen.c_business.submit

import com.elrifen.d_entity.bean.ClaimEntity
import com.elrifen.d_entity.bean.LabeledFlags
import com.elrifen.d_entity.bean.SubmittedClaimAiType
import com.elrifen.d_entity.bean.HcPmbClaimEntity
import com.elrifen.d_entity.bean.ClaimFlowType
import io.reactivex.functions.Consumer

internal class SubmitClaimConsumer(
    private val claim: ClaimEntity,
    private val useCase: SubmitCurrentClaimUseCaseImpl
): Consumer<LabeledFlags> {
    override fun accept(result: LabeledFlags) {
        try {
            handle(result)
        }
        catch (ex: NullPointerException) {
            // no-op
        }
    }

    fun handle(result: LabeledFlags) {
        if (claim is HcPmbClaimEntity && claim.entryMode != ClaimFlowType.MANUAL && result.success) {
            useCase.analyticsProvider.logEvent(
                if (claim.entryMode == ClaimFlowType.EXPEDITED_FLOW)
                    SubmittedClaimAiType.EXPEDITED_CLAIM_SUBMITTED
                else SubmittedClaimAiType.NON_EXPEDITED_CLAIM_SUBMITTED
            )
        }
    }

    /**
     * Shadows the standard name, so the catch in accept handles only this nested type.
     */
    class NullPointerException : RuntimeException()
}
