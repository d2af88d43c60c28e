/*
 * Stores downloaded EmployeeAppSettings on the claim form as its options. When the form has an
 * account, it copies isEnabledA into that user's local data as termsAccepted, saves the data and
 * passes the username to appRepository.setText. When c() is false, the form gets a default
 * EmployeeAppSettings and nothing is passed to d().
 */
package com.elrifen.c_business.login

import com.elrifen.d_entity.bean.ClaimFormData
import com.elrifen.d_entity.bean.EmployeeAppSettings
import io.reactivex.Single
import io.reactivex.SingleSource
import result.Result
import io.reactivex.functions.Function

class EmployeeAppSettingsHandler(private val claimFormResult: Result, private val useCase: BaseLoginUseCaseImpl) : Function<Any, SingleSource<*>> {

  override fun apply(employeeAppSettingsEntityResultEntity: Any): SingleSource<*>? {
    try {
      return handleEmployeeAppSettings(employeeAppSettingsEntityResultEntity as Result)
    } catch (e: DownloadEmployeeAppSettingsArrayOutOfBoundsException) {
      return null
    }
  }

  fun handleEmployeeAppSettings(employeeAppSettingsEntityResultEntity: Result): SingleSource<*> {
    if (employeeAppSettingsEntityResultEntity.c()) {
      val claimFormData = claimFormResult.a() as ClaimFormData?

      if (claimFormData != null) {
        claimFormData.options = employeeAppSettingsEntityResultEntity.a() as EmployeeAppSettings
      }

      // store the received flag in the user's local data
      val account = claimFormData?.account ?: return Single.just(claimFormResult)
      // Reached only with a non-null account. A null form or account returns early with the local
      // data untouched.
      val username = account.username
      val userLocalData = useCase.userLocalDataRepository.getUserLocalData(username)
      // a() is cast a second time here and must still be an EmployeeAppSettings. The local data is
      // read, changed and saved in that order, so the write replaces whatever getUserLocalData
      // returned.
      userLocalData.termsAccepted = (employeeAppSettingsEntityResultEntity.a() as EmployeeAppSettings).isEnabledA
      useCase.userLocalDataRepository.saveUserLocalData(userLocalData)
      useCase.appRepository.setText(username)
    } else {
      val claimFormData = claimFormResult.a() as ClaimFormData?

      if (claimFormData != null) {
        claimFormData.options = EmployeeAppSettings()
      }
    }

    return Single.just(claimFormResult)
  }
}
