package com.elrifen.c_business.login

import com.elrifen.d_entity.bean.ClaimFormData
import com.elrifen.d_entity.bean.EmployeeAppSettings
import result.Result
import sc.q_2
import sc.u_2
import io.reactivex.functions.Function

class EmployeeAppSettingsHandler(private val claimFormResult: Result, private val useCase: BaseLoginUseCaseImpl) : Function<Any, u_2<*>> {

  override fun apply(employeeAppSettingsEntityResultEntity: Any): u_2<*>? {
    try {
      return handleEmployeeAppSettings(employeeAppSettingsEntityResultEntity as Result)
    } catch (e: DownloadEmployeeAppSettingsArrayOutOfBoundsException) {
      return null
    }
  }

  fun handleEmployeeAppSettings(employeeAppSettingsEntityResultEntity: Result): u_2<*> {
    if (employeeAppSettingsEntityResultEntity.c()) {
      val claimFormData = claimFormResult.a() as ClaimFormData?

      if (claimFormData != null) {
        claimFormData.options = employeeAppSettingsEntityResultEntity.a() as EmployeeAppSettings
      }

      // store the received flag in the user's local data
      val account = claimFormData?.account ?: return q_2.m(claimFormResult)
      val username = account.username
      val userLocalData = useCase.userLocalDataRepository.getUserLocalData(username)
      // termsAccepted is read from the same a() entity that was stored in options.
      userLocalData.termsAccepted = (employeeAppSettingsEntityResultEntity.a() as EmployeeAppSettings).isEnabledA
      useCase.userLocalDataRepository.saveUserLocalData(userLocalData)
      useCase.appRepository.setText(username)
    } else {
      val claimFormData = claimFormResult.a() as ClaimFormData?

      if (claimFormData != null) {
        // An empty entity replaces options here, and b() is not forwarded to the shared result.
        claimFormData.options = EmployeeAppSettings()
      }
    }

    return q_2.m(claimFormResult)
  }
}
