package storage

import com.elrifen.d_entity.bean.PnpValidationRolloverClaimsEntity

/**
 * Holds in memory the validation errors of the Pick & Process rollover claims.
 */
interface PnpStorage {

    fun set(pnpValidationErrorsEntity: PnpValidationRolloverClaimsEntity)

    fun get(): PnpValidationRolloverClaimsEntity

    fun reset()
}
