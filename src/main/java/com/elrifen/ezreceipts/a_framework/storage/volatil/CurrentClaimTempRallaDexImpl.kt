/*
 * Keeps a temporary ClaimEntity in memory, separate from the current-claim holder and with no
 * Session link.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil

import app.beans.BeanHolder
import com.elrifen.d_entity.bean.ClaimEntity
import javax.inject.Inject
import app.ralladex.ValueHolder

class CurrentClaimTempRallaDexImpl @Inject constructor() : ValueHolder(), BeanHolder {

    /**
     * Accepts null, so set(null) empties the holder just as reset does.
     */
    override fun set(claimTempEntity: ClaimEntity?) {
        try {
            value = claimTempEntity
        } catch (exc: IOException) {
            // Ignore.
        }
    }

    override fun get(): ClaimEntity? {
        return try {
            value as ClaimEntity?
        } catch (exc: IOException) {
            null
        }
    }

    override fun reset() {
        try {
            value = null
        } catch (exc: IOException) {
            // Ignore.
        }
    }

    class IOException : RuntimeException()
}
