/*
 * Folds a client configuration download into the shared claim form. apply casts the input to
 * Result, and handleClientConfiguration either stores the ClientConfigurationEntity as the form's
 * schedule or passes its b() to d() on claimFormResult, then emits claimFormResult as a Single.
 */
package com.elrifen.c_business.login

import com.elrifen.d_entity.bean.ClaimFormData
import com.elrifen.d_entity.bean.ClientConfigurationEntity
import io.reactivex.Single
import io.reactivex.SingleSource
import result.Result
import io.reactivex.functions.Function

class ClientConfigHandler(private val claimFormResult: Result) : Function<Any, SingleSource<*>> {

    override fun apply(clientConfigurationEntityResultEntity: Any): SingleSource<*>? {
        try {
            return handleClientConfiguration(clientConfigurationEntityResultEntity as Result)
        } catch (e: DownloadClientConfigurationArrayOutOfBoundsException) {
            return null
        }
    }

    fun handleClientConfiguration(clientConfigurationEntityResultEntity: Result): SingleSource<*>? {
        try {
            if (clientConfigurationEntityResultEntity.c()) {
                // When claimFormResult.a() is null, the configuration is discarded and only the
                // unchanged result is emitted.
                val claimFormData = claimFormResult.a() as ClaimFormData?

                if (claimFormData != null) {
                    // The nullable cast means a null a() sets schedule to null rather than
                    // throwing.
                    claimFormData.schedule = clientConfigurationEntityResultEntity.a() as ClientConfigurationEntity?
                }
            } else {
                claimFormResult.d(clientConfigurationEntityResultEntity.b())
            }

            return Single.just(claimFormResult)
        } catch (e: DownloadClientConfigurationArrayOutOfBoundsException) {
            return null
        }

    }
}
