/*
 * Base for adapters that pass identity-verification lifecycle events (capture start, processing,
 * completion, failure, cancel) to a host listener held in callback, tagged with the flow type it
 * serves.
 */
package com.obridex.identityverification.notifications.callback

import com.obridex.identityverification.TSIdentityVerificationError
import com.obridex.identityverification.logic.imagedetction.IDVType

internal abstract class IdvCallback(open val callback: Any) {

    abstract val type: IDVType

    /**
     * Two adapters are equal only when they have the same type and wrap the very same listener
     * instance.
     */
    override fun equals(other: Any?): Boolean {
        return other?.let {
            it is IdvCallback && it.type == type && it.callback === callback
        } ?: false
    }

    abstract fun idvStartCapturing()
    abstract fun idvStartProcessing()
    abstract fun idvCompleted()
    abstract fun idvFail(error: TSIdentityVerificationError)
    abstract fun idvCanceled()
}
