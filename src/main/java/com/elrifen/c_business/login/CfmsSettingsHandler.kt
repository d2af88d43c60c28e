/*
 * Folds a settings download into the shared claim form. apply casts the input to Result, and
 * handleCfmsSettings either stores its CfmsSettingsEntity as the form's period or passes its b()
 * to d() on claimFormResult, then emits claimFormResult.
 */
package com.elrifen.c_business.login

import com.elrifen.d_entity.bean.CfmsSettingsEntity
import com.elrifen.d_entity.bean.ClaimFormData
import io.reactivex.Single
import io.reactivex.SingleSource
import result.Result
import io.reactivex.functions.Function

class CfmsSettingsHandler(private val claimFormResult: Result) : Function<Any, SingleSource<*>> {

    override fun apply(cfmsSettingsEntityResultEntity: Any): SingleSource<*>? {
        try {
            return handleCfmsSettings(cfmsSettingsEntityResultEntity as Result)
        } catch (e: DownloadCfmsSettingsException) {
            return null
        }
    }

    fun handleCfmsSettings(cfmsSettingsEntityResultEntity: Result): SingleSource<*>? {

        try {
            if (cfmsSettingsEntityResultEntity.c()) {
                // The form is read from claimFormResult.a() on each call; when it is null the
                // settings are dropped and the unchanged result is still emitted.
                val claimFormData = claimFormResult.a() as ClaimFormData?

                if (claimFormData != null) {
                    // The nullable cast lets a null a() clear period instead of throwing.
                    claimFormData.period = cfmsSettingsEntityResultEntity.a() as CfmsSettingsEntity?
                }
            } else {
                claimFormResult.d(cfmsSettingsEntityResultEntity.b())
            }

            return Single.just(claimFormResult)
        } catch (e: DownloadCfmsSettingsException) {
            return null
        }

    }
}
