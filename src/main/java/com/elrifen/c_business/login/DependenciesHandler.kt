/*
 * Picks the follow-up downloads after the login response. If the form's period allows push
 * notifications, enrolled plans, notification messages and notification settings are joined with
 * Single.zip through CombineResultsFunction; otherwise only enrolled plans are fetched and mapped
 * through ReturnOriginalFunction. Every path emits claimFormResult.
 */
package com.elrifen.c_business.login

import com.elrifen.d_entity.bean.ClaimFormData
import io.reactivex.Single
import io.reactivex.SingleSource
import result.Result
import io.reactivex.functions.Function

class DependenciesHandler(private val claimFormResult: Result, private val useCase: BaseLoginUseCaseImpl) : Function<Any, SingleSource<*>> {

  override fun apply(loginResponseEntityResultEntity: Any): SingleSource<*>? {
    try {
      return handleLoginResponse(loginResponseEntityResultEntity as Result)
    } catch (e: DownloadCfmsSettingsAndDependenciesException) {
      return null
    }
  }

  fun handleLoginResponse(loginResponseEntityResultEntity: Result): SingleSource<*> {
    if (loginResponseEntityResultEntity.c()) {
      // without settings on the form data, look them up by the account's username
      val period = if ((claimFormResult.a() as ClaimFormData?)?.period == null)
        useCase.cfmsSettingsRepository.getCfmsSettings(
            (claimFormResult.a() as ClaimFormData?)?.account!!.username)
      else (claimFormResult.a() as ClaimFormData?)?.period

      // A null period from either source takes the enrolled-plans-only branch.
      return if (period != null && period.isPushNotificationAllowed) {
        // enrolled plans
        val enrolledCall = BaseLoginUseCaseImpl.downloadEnrolledPlansAndDependenciesSafely(useCase, claimFormResult)!!
        // load existing notifications
        val notificationCall = BaseLoginUseCaseImpl.fetchPushNotificationMessagesSafely(useCase, claimFormResult)!!
        // load notifications settings
        val notificationSettingsCall = BaseLoginUseCaseImpl.fetchPushNotificationSettingsSafely(useCase, claimFormResult)!!

        Single.zip(enrolledCall, notificationCall, notificationSettingsCall, CombineResultsFunction(claimFormResult))
      } else {
        // enrolled plans
        val enrolledCall = BaseLoginUseCaseImpl.downloadEnrolledPlansAndDependenciesSafely(useCase, claimFormResult)!!
        enrolledCall.map(ReturnOriginalFunction(claimFormResult))
      }
    }

    // Reached only when c() is false, with claimFormResult left unchanged.
    return Single.just(claimFormResult)
  }
}
