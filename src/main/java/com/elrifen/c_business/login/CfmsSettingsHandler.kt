package com.elrifen.c_business.login

import com.elrifen.d_entity.bean.CfmsSettingsEntity
import com.elrifen.d_entity.bean.ClaimFormData
import result.Result
import sc.q_2
import sc.u_2
import io.reactivex.functions.Function

/**
 * Stores the settings as period on the form data held in claimFormResult. Nothing is stored when
 * that form data is null.
 */
class CfmsSettingsHandler(private val claimFormResult: Result) : Function<Any, u_2<*>> {

    override fun apply(cfmsSettingsEntityResultEntity: Any): u_2<*>? {
        try {
            return handleCfmsSettings(cfmsSettingsEntityResultEntity as Result)
        } catch (e: DownloadCfmsSettingsException) {
            return null
        }
    }

    fun handleCfmsSettings(cfmsSettingsEntityResultEntity: Result): u_2<*>? {

        try {
            if (cfmsSettingsEntityResultEntity.c()) {
                val claimFormData = claimFormResult.a() as ClaimFormData?

                if (claimFormData != null) {
                    claimFormData.period = cfmsSettingsEntityResultEntity.a() as CfmsSettingsEntity?
                }
            } else {
                // When c() is false only b() is carried over, and period keeps its old value.
                claimFormResult.d(cfmsSettingsEntityResultEntity.b())
            }

            return q_2.m(claimFormResult)
        } catch (e: DownloadCfmsSettingsException) {
            return null
        }

    }
}
