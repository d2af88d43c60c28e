package mapping

import app.mapper.ResultMapper
import com.elrifen.d_entity.bean.PnpValidationRolloverClaimEntity
import com.elrifen.d_entity.bean.PnpValidationRolloverClaimsEntity
import pnp.ResultWrapper

/**
 * Maps the answer of validatePnp{Pmb,Pmp}Url to the validation of the picked rollover claims: the
 * server's error code and one entry per refused claim (error id, rollover claim detail id), as
 * HccrValidationMapper pairs them; an accepted claim gives no entries.
 */
class PnpValidationMapper : ResultMapper() {
    override fun map(input: Any?): Any? {
        val validation = PnpValidationRolloverClaimsEntity()
        (input as ResultWrapper).b()?.let { result ->
            validation.claimCount = result.submissionErrorCode
            validation.pnpValidationRolloverClaimEntities = result.validationErrors.orEmpty().map { error ->
                PnpValidationRolloverClaimEntity().apply {
                    pendingCount = error.errorId
                    claimCount = error.rolloverClaimDetailId
                }
            }.toMutableList()
        }
        return validation
    }
}
