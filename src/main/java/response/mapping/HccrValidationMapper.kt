/*
 * Converts a ResultWrapper into a PnpHccrValidation. When a() is present, rollover claims and card
 * transactions become id-amount pairs set as the success part. Otherwise, when b() is present, its
 * validation errors become entities set as the validation part.
 */
package response.mapping

import app.mapper.ResultMapper
import com.elrifen.d_entity.bean.PnpHccrValidation
import com.elrifen.d_entity.bean.PnpHccrValidationRolloverClaimEntity
import com.elrifen.d_entity.bean.PnpHccrValidationSuccess
import com.elrifen.d_entity.bean.PnpValidationRolloverClaimEntity
import com.elrifen.d_entity.bean.PnpValidationRolloverClaimsEntity
import com.elrifen.d_entity.bean.VerificationAmountEntity
import java.math.BigDecimal
import pnp.CardTransaction
import pnp.ResultWrapper
import pnp.RolloverClaim
import pnp.SubmissionResult
import pnp.ValidationError

/**
 * validation答案分为事物id和金额的列表(key-value) 以及验证错误列表
 */
class HccrValidationMapper : ResultMapper() {
    override fun map(inData: Any?): Any? {
        return mapValidationResult(inData as ResultWrapper)
    }

    /**
     * Map entry
     */
    protected fun mapValidationResult(wrapper: ResultWrapper): PnpHccrValidation? {
        val outObj = PnpHccrValidation()
        // a() takes precedence over b(). When both are null, the returned PnpHccrValidation has
        // neither part set.
        if (wrapper.a() != null) {
            val claimEntities = PnpHccrValidationSuccess()
            val rolloverClaims: MutableList<PnpHccrValidationRolloverClaimEntity> =
                ArrayList()
            for (obj in wrapper.a()!!.rolloverClaims) {
                val claim = obj as RolloverClaim
                val entity = PnpHccrValidationRolloverClaimEntity(
                    claim.rolloverDetailId,
                    BigDecimal.valueOf(claim.amountToProcess)
                )
                rolloverClaims.add(entity)
            }
            val cardTransactions: MutableList<VerificationAmountEntity> =
                ArrayList()
            for (obj in wrapper.a()!!.cardTransactions) {
                val cardTransaction = obj as CardTransaction
                val entity = VerificationAmountEntity(
                    cardTransaction.id,
                    BigDecimal.valueOf(cardTransaction.amountToBeVerified)
                )
                cardTransactions.add(entity)
            }
            // The first list holds the rollover claims and the second holds the card transactions,
            // each in source order.
            claimEntities.setFirstList(rolloverClaims)
            claimEntities.setSecondList(cardTransactions)
            outObj.setSuccess(claimEntities)
        } else if (wrapper.b() != null) {
            val hccrValidationErrors = PnpValidationRolloverClaimsEntity()
            val validationError: SubmissionResult = wrapper.b()!!
            // The entity's claimCount receives the submission error code.
            hccrValidationErrors.claimCount = validationError.submissionErrorCode
            val errors: MutableList<PnpValidationRolloverClaimEntity> =
                ArrayList()
            // A null validationErrors list is treated as empty, giving an empty error list rather
            // than null.
            for (objError in wrapper.b()!!.validationErrors
                ?: emptyList()) {
                val error = objError as ValidationError
                val hccrValidationError = PnpValidationRolloverClaimEntity()
                // errorId goes into pendingCount, and rolloverClaimDetailId goes into claimCount.
                hccrValidationError.pendingCount = error.errorId
                hccrValidationError.claimCount = error.rolloverClaimDetailId
                errors.add(hccrValidationError)
            }
            hccrValidationErrors.pnpValidationRolloverClaimEntities = errors
            outObj.setValidation(hccrValidationErrors)
        }
        return outObj
    }
}
