/*
 * Holds the validation results for rollover claims. It starts from an empty entity, and reset
 * swaps in a new empty one, so holders of the old instance keep their own copy of its contents.
 */
package app.ralladex

import com.elrifen.d_entity.bean.PnpValidationRolloverClaimsEntity
import storage.PnpStorage

class PnpValidationErrorsStore : ValueHolder(),
    PnpStorage {

    init {
        value = PnpValidationRolloverClaimsEntity()
    }

    override fun set(pnpValidationErrorsEntity: PnpValidationRolloverClaimsEntity) {
        value = pnpValidationErrorsEntity
    }

    override fun get() = value as PnpValidationRolloverClaimsEntity

    override fun reset() {
        value = PnpValidationRolloverClaimsEntity()
    }
}
