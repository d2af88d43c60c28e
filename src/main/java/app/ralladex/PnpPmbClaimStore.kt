/*
 * Holds the claim detail for the pick-and-process storage. The initial state and reset both supply
 * a fresh empty ClaimDetailEntity, so get has an object to return before any set and after a
 * reset.
 */
package app.ralladex

import com.elrifen.d_entity.bean.ClaimDetailEntity
import storage.PickAndProcessSomeStorage

class PnpPmbClaimStore : ValueHolder(), PickAndProcessSomeStorage {

    init {
        value = ClaimDetailEntity()
    }

    override fun set(pnpPmbClaimsEntity: ClaimDetailEntity) {
        value = pnpPmbClaimsEntity
    }

    override fun get() = value as ClaimDetailEntity

    override fun reset() {
        value = ClaimDetailEntity()
    }
}
