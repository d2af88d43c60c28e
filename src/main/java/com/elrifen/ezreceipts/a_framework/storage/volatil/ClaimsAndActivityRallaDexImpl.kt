/*
 * Holds the claims-and-activity ValuePair in memory. Each setBean also updates the Session's
 * hold-my-receipts display flag to match the new pair.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil

import requests.BeanHolder
import com.elrifen.d_entity.bean.ValuePair
import com.elrifen.ezreceipts.comm.Session
import javax.inject.Inject
import locator.ServiceLocator
import app.ralladex.ValueHolder

class ClaimsAndActivityRallaDexImpl @Inject constructor() : ValueHolder(), BeanHolder {

    override fun setBean(claimsAndActivityWrapperEntity: ValuePair) {
        value = claimsAndActivityWrapperEntity
        // The flag is true only when first exists and its pending is true. A null first or a null
        // pending gives false.
        ServiceLocator.get(Session::class.java).setDisplayHoldMyReceipts(claimsAndActivityWrapperEntity.first?.pending ?: false)
    }

    override fun get(): ValuePair? {
        return try {
            // An unset value yields a fresh empty pair on each call, and that pair is not stored.
            if (value == null) {
                ValuePair(null, null)
            } else {
                value as ValuePair
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Only resets the Session's filter config. The stored pair stays as it was.
     */
    override fun reset() {
        try {
            val session = ServiceLocator.get(Session::class.java)
            session.resetFilterConfig()
        } catch (e: Exception) {
            // Ignore
        }
    }

    class Exception : RuntimeException()
}
