/*
 * Copies downloaded EmployeeSettingsFlags onto the claim form's status and emits the shared
 * result. Unlike the sibling handlers, it does nothing when c() is false, so b() is not passed to
 * d().
 */
package com.elrifen.c_business.login

import com.elrifen.d_entity.bean.ClaimFormData
import com.elrifen.d_entity.bean.EmployeeSettingsFlags
import io.reactivex.Single
import io.reactivex.SingleSource
import result.Result
import io.reactivex.functions.Function

class EmployeeSettingsHandler(private val claimFormResult: Result) : Function<Any, SingleSource<*>> {

  override fun apply(employeeSettingsEntityResultEntity: Any): SingleSource<*>? {
    try {
      return handleEmployeeSettings(employeeSettingsEntityResultEntity as Result)
    } catch (e: DownloadEmployeeSettingsIOException) {
      return null
    }
  }

  fun handleEmployeeSettings(employeeSettingsEntityResultEntity: Result): SingleSource<*>? {
    try {
      if (employeeSettingsEntityResultEntity.c()) {
        val claimFormData = claimFormResult.a() as ClaimFormData?

        if (claimFormData != null) {
          // Unlike the nullable casts in the settings handlers, this non-null cast throws on a
          // null a() instead of clearing status.
          claimFormData.status = employeeSettingsEntityResultEntity.a() as EmployeeSettingsFlags
        }
      }
      return Single.just(claimFormResult)
    } catch (e: DownloadEmployeeSettingsIOException) {
      return null
    }

  }
}
