/*
 * Holds hidden claims for HiddenClaimsStorage. set accepts null; get then returns a new empty
 * header that is not stored, so changes made to it are lost.
 */
package app.ralladex

import com.elrifen.d_entity.bean.RolloverClaimHeaderEntity
import storage.HiddenClaimsStorage

class ObtaRoHiddenClaimsStore : ValueHolder(), HiddenClaimsStorage {

    override fun get() =
        if (value != null) value as RolloverClaimHeaderEntity
        else RolloverClaimHeaderEntity()

    override fun set(hiddenClaims: RolloverClaimHeaderEntity?) {
        value = hiddenClaims
    }
}
