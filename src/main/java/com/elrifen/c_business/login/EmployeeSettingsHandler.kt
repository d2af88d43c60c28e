package com.elrifen.c_business.login

import com.elrifen.d_entity.bean.ClaimFormData
import com.elrifen.d_entity.bean.EmployeeSettingsFlags
import result.Result
import sc.q_2
import sc.u_2
import io.reactivex.functions.Function

class EmployeeSettingsHandler(private val claimFormResult: Result) : Function<Any, u_2<*>> {

  override fun apply(employeeSettingsEntityResultEntity: Any): u_2<*>? {
    try {
      return handleEmployeeSettings(employeeSettingsEntityResultEntity as Result)
    } catch (e: DownloadEmployeeSettingsIOException) {
      return null
    }
  }

  /**
   * Stores the flags as status when c() holds. Otherwise nothing is recorded and b() is not
   * forwarded.
   */
  fun handleEmployeeSettings(employeeSettingsEntityResultEntity: Result): u_2<*>? {
    try {
      if (employeeSettingsEntityResultEntity.c()) {
        val claimFormData = claimFormResult.a() as ClaimFormData?

        if (claimFormData != null) {
          claimFormData.status = employeeSettingsEntityResultEntity.a() as EmployeeSettingsFlags
        }
      }
      // The shared result is returned whatever the incoming result held.
      return q_2.m(claimFormResult)
    } catch (e: DownloadEmployeeSettingsIOException) {
      return null
    }

  }
}
